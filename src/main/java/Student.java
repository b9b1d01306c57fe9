import java.util.ArrayList;

/**
 * A student with a name, a seat and the friends they want to sit near.
 */
public class Student {
	private String name;
	private ArrayList<Student> friends;
	private int row, col;
	
	/**
	 * Create a student with no friends yet.
	 * @param name the student's name as the chart file gives it.
	 */
	public Student(String name) {
		this.name = name;
		friends = new ArrayList<>();
	}
	
	/**
	 * @return the student's name.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Add a friend; friendship is one-way, so only this student's unhappiness counts it.
	 * @param friend the student this one wants to sit near.
	 */
	public void addFriend(Student friend) {
		friends.add(friend);
	}
	
	// Kept up to date by SeatingChart whenever the student is placed or swapped.
	void setSeat(int row, int col) {
		this.row = row;
		this.col = col;
	}
	
	/**
	 * @return the sum of the straight-line distances from this student's seat to each friend's.
	 */
	public double getUnhappiness() {
		double unhappiness = 0;
		for(Student friend : friends)
			unhappiness += Math.hypot(row - friend.row, col - friend.col);
		return unhappiness;
	}
}
