/*
 * Swing front end that loads a seating chart from a chosen file, shows each seat as a fixed-size
 * label in a grid, and lets buttons run a greedy step, a full greedy solve or a random shuffle on
 * the chart. Opening a file replaces the chart field, then rebuilds the grid panel and refills
 * personMap with one pane per (row, column) Point. updateChartDisplay reads the chart and writes
 * each seat's name and unhappiness, plus the total, into those panes. It therefore depends on the
 * panel having been built for the current chart's dimensions.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class SitRite3K {
	private JFrame  frame;
	private SeatingChart chart;
	
	private JButton btnStep, btnSolve, btnShuffle;
	private JTextField txtUnhappiness;

	/**
	 * Keys are Point(row, col), so x holds the row and y the column, the reverse of screen order;
	 * updateChartDisplay looks panes up with the same order.
	 */
	private HashMap<Point, PersonPane> personMap;
	private JFileChooser fileChooser;
	private JPanel pnlChart;
	
	/**
	 * Create the application.
	 */
	public SitRite3K() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		// A 1x1 chart lets initializeChartPanel build a grid and call updateChartDisplay before
		// any file has been opened.
		chart = new SeatingChart(1,1);
		personMap = new HashMap<>();
		
		frame = new JFrame("SitRite3K");
		frame.setBounds(100, 100, 450, 300);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
		
		JMenuBar menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);
		
		JMenu mnFileMenu = new JMenu("File");
		menuBar.add(mnFileMenu);
		
		JMenuItem mntmOpenFile = new JMenuItem("Open File...");
		mntmOpenFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openFile();
			}
		});
		mnFileMenu.add(mntmOpenFile);
		
		fileChooser = new JFileChooser(new File("."));
		
		pnlChart = new JPanel();
		pnlChart.setBorder(new EmptyBorder(10, 10, 10, 10));
		frame.getContentPane().add(pnlChart);
		
		
		JPanel pnlButtons = new JPanel();
		pnlButtons.setLayout(new GridLayout(1, 4, 0, 0));
		frame.getContentPane().add(pnlButtons);
		
		btnStep = new JButton("Step");
		pnlButtons.add(btnStep);
		btnStep.addActionListener(new ButtonHandler());
		btnSolve = new JButton("Solve");
		pnlButtons.add(btnSolve);
		btnSolve.addActionListener(new ButtonHandler());
		btnShuffle = new JButton("Shuffle");
		pnlButtons.add(btnShuffle);
		btnShuffle.addActionListener(new ButtonHandler());
		pnlButtons.setBorder(new EmptyBorder(10, 10, 10, 10));
		
		JPanel pnlUnhappiness = new JPanel();
		pnlUnhappiness.setBorder(new EmptyBorder(10, 10, 10, 10));
		frame.getContentPane().add(pnlUnhappiness);
		
		JLabel label = new JLabel("   Total Unhappiness:   ", SwingConstants.RIGHT);
		pnlUnhappiness.add(label);
		txtUnhappiness = new JTextField("");
		txtUnhappiness.setHorizontalAlignment(SwingConstants.CENTER);
		pnlUnhappiness.add(txtUnhappiness);
		
		// Must come after txtUnhappiness is created, because building the panel ends with
		// updateChartDisplay, which writes the total into that field.
		initializeChartPanel(pnlChart);
		frame.pack();
	}
	
	private void updateChartDisplay() {
		// Two-line HTML label: the name, then unhappiness rounded to two decimals, e.g. 1.5 shows
		// as 1.50 under the name.
		String text = "<html>%s<br>%.2f</html>";
		for(int row = 0; row < chart.getRows(); row++)
			for(int col = 0; col < chart.getColumns(); col++) {
				Student curPerson = chart.getStudent(row, col);
				PersonPane curPane = personMap.get(new Point(row, col));
				
				if(curPerson != null)
					curPane.setText(String.format(text, curPerson.getName(), curPerson.getUnhappiness()));
				else curPane.setText("-");
			}
		txtUnhappiness.setText(String.format("%.2f", chart.getTotalUnhappiness()));
	}
	
	
	/**
	 * Each button gets its own instance, but every instance tells them apart by comparing the
	 * event source, and every branch refreshes the display after changing the chart.
	 */
	private class ButtonHandler implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if(e.getSource().equals(btnStep)) {
				chart.stepGreedy();
				updateChartDisplay();
			}
			
			if(e.getSource().equals(btnSolve)) {
				chart.solveGreedy();
				updateChartDisplay();
			}
			
			if(e.getSource().equals(btnShuffle)) {
				SeatingChartUtils.shuffleSeatingChart(chart);
				updateChartDisplay();
			}
		}
	}
	
	
	protected void openFile() {
		int returnVal = fileChooser.showOpenDialog(frame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            
            try {
                // The chart is reassigned only after loading returns, so on any exception the
                // previous chart and grid stay; every failure shows the same message.
                chart = SeatingChartUtils.loadSeatingChart(file.getAbsolutePath());
                initializeChartPanel(pnlChart);
                frame.pack();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(frame, "Error opening the file: " + file.getName());
			}            
        }
	}
	
	
	/**
	 * Rebuild the chart grid in the panel and update the Chart Display.
	 * 
	 */
	public void initializeChartPanel(JPanel panel) {
		// Old panes are dropped from the panel; personMap entries are overwritten key by key for
		// the current rows and columns.
		panel.removeAll();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        
        for(int row = 0; row < chart.getRows(); row++) {
			for(int col = 0; col < chart.getColumns(); col++) {
				gbc.gridx = col;
				gbc.gridy = row;
				Point point = new Point(row, col);
				
				PersonPane cellPane = new PersonPane();
				personMap.put(point, cellPane);
				Border border = null;
				
				// Every cell draws its top and left edges; only the last row adds a bottom edge
				// and only the last column a right one, so shared edges are drawn once. In a 2x2
				// chart, (0,0) gets 1,1,0,0 and (1,1) gets 1,1,1,1.
				if(row < chart.getRows() - 1) {
					if(col < chart.getColumns() - 1) {
						border = new MatteBorder(1, 1, 0, 0, Color.GRAY);
					} else {
						border = new MatteBorder(1, 1, 0, 1, Color.GRAY);
					}
				} else {
					if(col < chart.getColumns() - 1) {
						border = new MatteBorder(1, 1, 1, 0, Color.GRAY);
					} else {
						border = new MatteBorder(1, 1, 1, 1, Color.GRAY);
					}
				}
				cellPane.setBorder(border);
				panel.add(cellPane, gbc);
			}
		}
		// Re-lays out the panel after its children change; callers then pack the frame so it fits
		// the new grid size.
		panel.revalidate();
		updateChartDisplay();
	}
	

	
	/**
	 * A JLabel with the desired display applied.
	 *
	 */
	public class PersonPane extends JLabel {
		
		private static final long serialVersionUID = 1L;

		public PersonPane() {
			super("", SwingConstants.CENTER);
			// A 10-point font keeps the name and score inside the 65x65 cell; opacity makes the
			// label paint its background.
			setFont(getFont().deriveFont(10f));
			setOpaque(true);
		}

		@Override
		public Dimension getPreferredSize() {
			// A fixed preferred size gives every seat the same cell whatever its text length, so
			// GridBagLayout produces a uniform grid.
			return new Dimension(65, 65);
		}
		
	}
	
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the window on the event dispatch thread, where Swing components are
		// meant to be created.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					SitRite3K window = new SitRite3K();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
