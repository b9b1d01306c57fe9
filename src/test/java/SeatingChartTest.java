/*
 * Checks that charts load with the expected layout and unhappiness, that greedy steps pick the
 * best swap, and that shuffling keeps the same students, using a sample file and small charts
 * written inline. The load helper writes text to a temporary file and loads it by path, while
 * names flattens seats row by row so whole layouts compare as one string. Inline charts give rows
 * and columns, a blank line, one name per seat, a blank line, then "name: friend" lines.
 */
import static org.junit.Assert.*;

import java.io.FileNotFoundException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

public class SeatingChartTest {
	private static SeatingChart load(String text) throws Exception {
		Path file = Files.createTempFile("chart", ".txt");
		file.toFile().deleteOnExit();
		Files.writeString(file, text);
		return SeatingChartUtils.loadSeatingChart(file.toString());
	}
	
	/**
	 * Empty seats show as "-" so trailing empty seats still appear and the list always has rows
	 * times columns entries.
	 */
	private static ArrayList<String> names(SeatingChart chart) {
		ArrayList<String> names = new ArrayList<>();
		for(int row = 0; row < chart.getRows(); row++)
			for(int col = 0; col < chart.getColumns(); col++) {
				Student student = chart.getStudent(row, col);
				names.add(student == null ? "-" : student.getName());
			}
		return names;
	}
	
	@Test
	public void loadSeatsRowByRowWithUnhappiness() throws Exception {
		SeatingChart chart = SeatingChartUtils.loadSeatingChart("sample-chart.txt");
		assertEquals(3, chart.getRows());
		assertEquals(4, chart.getColumns());
		assertEquals("[Ann, Bob, Cy, Dee, Eve, Fay, Gus, Hal, Ivy, Jo, -, -]", names(chart).toString());
		assertEquals(1 + Math.sqrt(2), chart.getStudent(0, 0).getUnhappiness(), 1e-9);
		assertEquals(1, chart.getStudent(0, 1).getUnhappiness(), 1e-9);
		// Friendship is one-way: Fay is listed by Ann but lists nobody.
		assertEquals(0, chart.getStudent(1, 1).getUnhappiness(), 1e-9);
		assertEquals(6 + Math.sqrt(2) + Math.sqrt(5) + Math.sqrt(13) + Math.sqrt(8), chart.getTotalUnhappiness(), 1e-9);
		// The last friend line may end the file with no blank line after it.
		assertEquals(1, load("1 2\n\nA\nB\n\nA: B").getTotalUnhappiness(), 1e-9);
	}
	
	@Test
	public void stepMakesTheBestSwapAndNoneWhenNothingHelps() throws Exception {
		// Starting at A B C D, A is 3 from D and C is 1 from D, total 4; swapping B and D gives 1
		// plus 1, total 2, which no other swap matches, and no further swap can go lower.
		SeatingChart chart = load("1 4\n\nA\nB\nC\nD\n\nA: D\nC: D\n\n");
		assertEquals(4, chart.getTotalUnhappiness(), 1e-9);
		assertTrue(chart.stepGreedy());
		assertEquals("[A, D, C, B]", names(chart).toString());
		assertEquals(2, chart.getTotalUnhappiness(), 1e-9);
		assertFalse(chart.stepGreedy());
		assertEquals("[A, D, C, B]", names(chart).toString());
	}
	
	@Test
	public void solveLeavesNoSwapThatLowersTheTotal() throws Exception {
		SeatingChart chart = SeatingChartUtils.loadSeatingChart("sample-chart.txt");
		chart.solveGreedy();
		double total = chart.getTotalUnhappiness();
		// All 144 ordered pairs are tried, including a seat with itself, and each swap is undone
		// before the next; the 1e-9 slack matches the chart's own rounding allowance.
		for(int from = 0; from < 12; from++)
			for(int to = 0; to < 12; to++) {
				chart.swap(from / 4, from % 4, to / 4, to % 4);
				assertTrue(chart.getTotalUnhappiness() > total - 1e-9);
				chart.swap(from / 4, from % 4, to / 4, to % 4);
			}
	}
	
	@Test
	public void shuffleKeepsTheSameStudents() throws Exception {
		SeatingChart chart = SeatingChartUtils.loadSeatingChart("sample-chart.txt");
		ArrayList<String> before = names(chart);
		SeatingChartUtils.shuffleSeatingChart(chart);
		ArrayList<String> after = names(chart);
		Collections.sort(before);
		Collections.sort(after);
		assertEquals(before, after);
	}
	
	@Test
	public void missingOrBrokenFileThrows() {
		assertThrows(FileNotFoundException.class, () -> SeatingChartUtils.loadSeatingChart("no-such-chart.txt"));
		// The cast needs a Unix-like JVM; the descriptor count is read before the bad load so a
		// leaked file would show as a rise.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long openFiles = os.getOpenFileDescriptorCount();
		assertThrows(Exception.class, () -> load("three four\n\nA\n\n\n"));
		// The failed load closes its file.
		assertEquals(openFiles, os.getOpenFileDescriptorCount());
	}
}
