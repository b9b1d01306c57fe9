import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Random;
import java.util.Scanner;

/**
 * Utils for loading and shuffling Seating Charts.
 * SeatingChart will already contain a way to change the seating chart.
 */
public final class SeatingChartUtils {
	/**
	 * Loads a chart file into a SeatingChart object.
	 * @param fileName name and location of the chart file.
	 * @return SeatingChart object created with data from the file.
	 */
	public static SeatingChart loadSeatingChart(String fileName) throws FileNotFoundException {
		int personCount = 0;
		HashMap<String, Student> personMap = new HashMap<>();
		
		try(Scanner scanner = new Scanner(new File(fileName))) {
			int rows = scanner.nextInt();
			int cols = scanner.nextInt();
			SeatingChart arrangment = new SeatingChart(rows, cols);
			// nextInt leaves the rest of the dimensions line unread, so the first nextLine consumes it
			// and the second skips the line after it.
			scanner.nextLine(); scanner.nextLine();
			
			String curLine = scanner.nextLine();
			while(!curLine.equals("")) {
				// Seats fill row by row: with 4 columns, the sixth name (count 5) goes to row 1,
				// column 1.
				int curRow = personCount / cols;
				int curCol = personCount % cols;
				
				Student newPerson = new Student(curLine);
				// With a duplicate name, the later Student replaces the earlier one in the map, so
				// friendships attach only to the last one.
				personMap.put(curLine, newPerson);
				arrangment.placeStudent(curRow, curCol, newPerson);
				
				curLine = scanner.nextLine();
				personCount++;
			}
			
			curLine = scanner.nextLine();
			while(!curLine.equals("")) {
				// Splits on a colon or comma plus whitespace, so "Ann: Bob, Cy" gives [Ann, Bob, Cy].
				String[] friendArray = curLine.split("[:,]\\s");
				Student curPerson = personMap.get(friendArray[0]);
				
				for(int i = 1; i < friendArray.length; i++) {
					Student curFriend = personMap.get(friendArray[i]);
					curPerson.addFriend(curFriend);
				}
				
				// The last friend line may end the file without a blank line after it.
				curLine = scanner.hasNextLine() ? scanner.nextLine() : "";
			}
			
			return arrangment;
		}
	}
	
	
	/**
	 * Swap all the people in the chart with someone at another random seat. 
	 */
	public static void shuffleSeatingChart(SeatingChart chart) {
		Random gen = new Random();
		
		for(int row = 0; row < chart.getRows(); row++)
			for(int col = 0; col < chart.getColumns(); col++) {
				// The target can be the seat itself, in which case that swap changes nothing.
				int rowTo = gen.nextInt(chart.getRows());
				int colTo = gen.nextInt(chart.getColumns());
				
				chart.swap(row, col, rowTo, colTo);
			}
	}
}
