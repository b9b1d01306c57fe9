/**
 * A grid of seats, each holding a Student or null when empty, that can improve itself by
 * greedy swaps.
 */
public class SeatingChart {
	// A lowering smaller than this is rounding, not a better seating.
	private static final double EPSILON = 1e-9;
	
	private Student[][] seats;
	private int rows, cols;
	
	/**
	 * Create a chart with all seats empty.
	 */
	public SeatingChart(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		seats = new Student[rows][cols];
	}
	
	/**
	 * @return the number of rows of seats.
	 */
	public int getRows() {
		return rows;
	}
	
	/**
	 * @return the number of seats in each row.
	 */
	public int getColumns() {
		return cols;
	}
	
	/**
	 * @return the student at the seat, or null if it is empty.
	 */
	public Student getStudent(int row, int col) {
		return seats[row][col];
	}
	
	/**
	 * Put a student, or null to empty it, in a seat.
	 */
	public void placeStudent(int row, int col, Student student) {
		seats[row][col] = student;
		if(student != null)
			student.setSeat(row, col);
	}
	
	/**
	 * Swap whoever sits in the two seats; either may be empty.
	 */
	public void swap(int row, int col, int rowTo, int colTo) {
		Student moved = seats[row][col];
		placeStudent(row, col, seats[rowTo][colTo]);
		placeStudent(rowTo, colTo, moved);
	}
	
	/**
	 * @return the sum of the unhappiness of every seated student.
	 */
	public double getTotalUnhappiness() {
		double total = 0;
		for(int row = 0; row < rows; row++)
			for(int col = 0; col < cols; col++)
				if(seats[row][col] != null)
					total += seats[row][col].getUnhappiness();
		return total;
	}
	
	/**
	 * Make the swap of two seats that lowers the total unhappiness the most.
	 * @return false, with nothing changed, if no swap lowers it.
	 */
	public boolean stepGreedy() {
		double best = getTotalUnhappiness() - EPSILON;
		int bestFrom = -1, bestTo = -1;
		
		// Seats are numbered row by row so each pair is tried once.
		for(int from = 0; from < rows * cols; from++)
			for(int to = from + 1; to < rows * cols; to++) {
				swap(from / cols, from % cols, to / cols, to % cols);
				double total = getTotalUnhappiness();
				if(total < best) {
					best = total;
					bestFrom = from;
					bestTo = to;
				}
				swap(from / cols, from % cols, to / cols, to % cols);
			}
		
		if(bestFrom < 0)
			return false;
		swap(bestFrom / cols, bestFrom % cols, bestTo / cols, bestTo % cols);
		return true;
	}
	
	/**
	 * Step until no swap lowers the total unhappiness.
	 */
	public void solveGreedy() {
		while(stepGreedy());
	}
}
