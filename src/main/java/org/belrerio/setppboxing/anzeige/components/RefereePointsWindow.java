/*
 * A frame that shows each judge's two corner scores from AnzeigeMaster's refereesPoints map. While
 * checkPoints runs, it reloads them every two seconds. The operator can correct scores by
 * double-click, add a judge entry, reset, or save. updateTableData builds the rows off the event
 * thread and swaps them into the shared tableModel in done(). savePoints sends each referee's
 * rounded scores to the control's listeners under per-referee codes, clears the map, and then
 * sends either a round-end or a match-end code. Polling ends through stopCheckPoints or close.
 */
package org.belrerio.setppboxing.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.beans.ScoringObject;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;
import org.belrerio.setppboxing.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppboxing.anzeige.utils.RefereeWindowRenderer;

public class RefereePointsWindow extends JFrame {

	private static final long serialVersionUID = 3970362580306447158L;
	private JButton saveButton;
	private JButton resetButton;
	private JButton addJudgeButton;
	private JXTable table;
	private DefaultTableModel tableModel;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> rows;
	private JLabel loadingIconLabel;
	private Thread checkerThread = null;
	/**
	 * The checker thread reads this on every loop pass while other threads write it; volatile
	 * makes a stop request visible to the running loop.
	 */
	volatile boolean stopped = false;
	private JLabel titleLabel;

	public RefereePointsWindow() {
		super();
		setTitle("Scoring APP Checker");
		Dimension d = GrafikDeviceUtils.getDefaultScreenSize();
		// Centres a 500x350 window; on a 1920x1080 screen x=(1920-500)/2=710 and
		// y=(1080-350)/2=365.
		setBounds((d.width - 500) / 2, (d.height - 350) / 2, 500, 350);
		Image img = getToolkit().getImage("images/setlogo.png");
		// Waits until the logo is fully loaded before it becomes the frame icon; an interrupt just
		// ends the wait early.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		initTable();
		buildControls();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				close();
			}
		});
		setVisible(true);
	}

	private void buildControls() {
		setLayout(new BorderLayout());
		titleLabel = new JLabel();
		add(titleLabel, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel psouth = new JPanel();

		saveButton = new JButton("Save scores");
		saveButton.setIcon(new ImageIcon("images/Chart19.gif"));
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				savePoints();
			}
		});

		resetButton = new JButton(AnzeigeResource.getResourceString("general.reset2"));
		resetButton.setIcon(new ImageIcon("images/changeside.png"));
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				reset();
			}
		});

		addJudgeButton = new JButton("Add Judge manually");
		addJudgeButton.setIcon(new ImageIcon("images/add.png"));
		addJudgeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String judgeval = JOptionPane.showInputDialog("Add Judge manually:", "");

				// If the dialog is cancelled or the text is not a number, parseInt throws and the
				// catch below drops the input without a message.
				int judge = 0;
				try {
					judge = Integer.parseInt(judgeval);

					// Judge numbers are limited to 1..3, or to 1..5 when the five-referee property
					// is the string "true"; for example, entering 4 with three referees does
					// nothing.
					int maxjudge = 3;
					if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")) {
						maxjudge = 5;
					}

					if (judge <= maxjudge && judge > 0) {
						// Entry existing, change values
						if (AnzeigeMaster.getInstance().getRefereesPoints().containsKey(judge)) {
							AnzeigeMaster.getInstance().getRefereesPoints().get(judge).setScoreValue(0);
							AnzeigeMaster.getInstance().getRefereesPoints().get(judge).setScoreValue2(0);
						}
						// create new Entry
						else {
							ScoringObject so = new ScoringObject();
							so.setReferee(judge);
							so.setScoreValue(0);
							so.setScoreValue2(0);
							so.setScoreName("resultinput_manual");
							AnzeigeMaster.getInstance().getRefereesPoints().put(judge, so);
						}

					}
				} catch (NumberFormatException ex) {

				}
			}
		});

		loadingIconLabel = new JLabel();
		psouth.add(loadingIconLabel);

		psouth.add(saveButton);
		psouth.add(resetButton);
		psouth.add(addJudgeButton);

		add(psouth, BorderLayout.SOUTH);
	}

	public void initTable() {

		if (rows != null) {
			rows.clear();
		} else {
			rows = new Vector<Vector<Object>>();
		}

		columnNames = new Vector<String>();

		columnNames.add("Referee/Judge");
		columnNames.add("Score "+MainConstants.AKA_LABEL_TEXT);
		columnNames.add("Score "+MainConstants.AO_LABEL_TEXT);

		tableModel = new javax.swing.table.DefaultTableModel(rows, columnNames) {

			// Every column is declared String and none can be edited in place, so scores change
			// only through the double-click dialogs below.
			Class[] columnClasses = new Class[] { String.class, String.class, String.class };
			boolean[] editable = new boolean[] { false, false, false };

			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return editable[columnIndex];
			}
		};

		table = new JXTable(tableModel);

		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRolloverEnabled(true);
		table.addHighlighter(
				new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		table.setSortable(false);
		table.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {

			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {

			}

			public void mouseClicked(java.awt.event.MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					java.awt.Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					int colnumber = table.columnAtPoint(p);

					try {
						// Column 0 holds the judge number as text and is parsed to look up the map
						// entry. A double-click outside any row or on a non-numeric cell ends in
						// the outer catch.
						int judge = Integer.parseInt((String) (table.getValueAt(rowNumber, 0)));

						if (judge > 0) {
							if (colnumber == 1) {
								String score = JOptionPane.showInputDialog("Judge " + judge
										+ " score for " + MainConstants.AKA_LABEL_TEXT, table.getValueAt(
										rowNumber, colnumber));
								try {
									int scoreint = Integer.parseInt(score);
									// Only whole numbers from 7 to 10 are accepted. For example,
									// "9" is stored as 9.0f, while "11", "8.5" or a cancelled
									// dialog leave the score unchanged.
									if (scoreint >= 7 && scoreint <= 10) {
										AnzeigeMaster.getInstance().getRefereesPoints().get(judge)
												.setScoreValue(Float.parseFloat(score));
									}
								} catch (Exception e) {
								}
							}

							// The same 7 to 10 rule applies to the second corner, which is stored
							// through setScoreValue2.
							if (colnumber == 2) {
								String score = JOptionPane.showInputDialog("Judge " + judge
										+ " score for " + MainConstants.AO_LABEL_TEXT, table.getValueAt(
										rowNumber, colnumber));
								try {
									int scoreint = Integer.parseInt(score);
									if (scoreint >= 7 && scoreint <= 10) {
										AnzeigeMaster.getInstance().getRefereesPoints().get(judge)
												.setScoreValue2(Float.parseFloat(score));
									}
								} catch (Exception e) {
								}
							}
						}
					} catch (NumberFormatException | IndexOutOfBoundsException e) {

					}
				}
			}

		});

		table.setDefaultRenderer(String.class, new RefereeWindowRenderer());

	}

	public synchronized void updateTableData() {
		try {
			SwingWorker swingWorker = new SwingWorker() {

				// Only this worker fills this vector; it becomes rows in done(), so the model
				// never holds a half-built vector.
				Vector<Vector<Object>> newrows = new Vector<Vector<Object>>();

				// Runs off the event thread and fills a vector of its own, which done() then
				// hands to the model on the event thread.
				protected String buildRows() {
					Iterator<Integer> it = AnzeigeMaster.getInstance().getRefereesPoints().keySet()
							.iterator();

					while (it.hasNext()) {
						int key = it.next();
						// Entries whose referee number is above 5 get no row. The row label is the
						// map key, not getReferee().
						if (AnzeigeMaster.getInstance().getRefereesPoints().get(key).getReferee() > 5) {
							continue;
						}

						Vector<Object> subvector = new Vector<Object>();

						subvector.add("" + key);
						// Scores are rounded for display, so 8.5f becomes 9 and 8.4f becomes 8;
						// columns 1 and 2 then hold Integer values.
						int score1 = Math.round(AnzeigeMaster.getInstance().getRefereesPoints().get(key)
								.getScoreValue());
						int score2 = Math.round(AnzeigeMaster.getInstance().getRefereesPoints().get(key)
								.getScoreValue2());
						subvector.add(score1);
						subvector.add(score2);

						newrows.add(subvector);

					}

					return "";
				}

				// Runs on the event thread once buildRows has returned. The selection is cleared
				// before the data swap because the row count can change.
				protected void done() {
					table.clearSelection();
					rows = newrows;
					tableModel.setDataVector(rows, columnNames);
					table.repaint();
				}

				protected Object doInBackground() throws Exception {
					return buildRows();
				}

			};
			// Each call starts a new worker; synchronized covers only creating and starting it,
			// not building the rows.
			swingWorker.execute();

		} catch (Exception e) {
		}
	}

	public synchronized void savePoints() {

		// Nothing happens while no judge scores are present.
		if (AnzeigeMaster.getInstance().getRefereesPoints().size() > 0) {

			// check if not too much rounds scored
			int roundssaved = AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview()
					.getRefereescoresaka().size();
			// Saving is refused once the number of stored round scores reaches the configured
			// number of rounds; with 3 rounds configured and 3 already saved, only the error
			// window appears.
			if (roundssaved < Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())) {
				Iterator<Integer> it = AnzeigeMaster.getInstance().getRefereesPoints().keySet()
						.iterator();

				while (it.hasNext()) {
					Integer key = it.next();
					ScoringObject obj = AnzeigeMaster.getInstance().getRefereesPoints().get(key);

					int score1 = Math.round(AnzeigeMaster.getInstance().getRefereesPoints().get(key)
							.getScoreValue());
					int score2 = Math.round(AnzeigeMaster.getInstance().getRefereesPoints().get(key)
							.getScoreValue2());

					String score1str = "" + score1;
					String score2str = "" + score2;

					System.out.println(score1str + " - " + score2str);

					// Referees 1 to 5 each send their two rounded scores as strings under their
					// own pair of listener codes. Entries with any other referee number send
					// nothing.
					if (obj.getReferee() == 1) {
						
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										157,
										score1str);
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										158,
										score2str);
					}

					if (obj.getReferee() == 2) {
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										161,
										score1str);
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										162,
										score2str);
					}

					if (obj.getReferee() == 3) {
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										165,
										score1str);
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										166,
										score2str);
					}

					if (obj.getReferee() == 4) {
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										242,
										score1str);
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										243,
										score2str);
					}

					//5th Referee
					if (obj.getReferee() == 5) {
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										246,
										score1str);
						AnzeigeMaster
								.getInstance()
								.getAnzeige()
								.getAcontrol()
								.notifyListeners(
										247,
										score2str);
					}


				}

				// Clears the points map and the table before choosing which end code to send.
				reset();

				// The match-end code is sent only in the last round at 0 seconds, for example 3
				// rounds, 2 round winners recorded, actual round 3 and the clock at 0. Any other
				// state sends the round-end code.
				if (AnzeigeMaster.getInstance().getAnzeige().getMatchroundcomp().getNumberOfRounds() == AnzeigeMaster
						.getInstance().getAnzeige().getMatchroundcomp().getRoundwinner().size() + 1
						&& AnzeigeMaster.getInstance().getAnzeige().getMatchroundcomp().getActualRound() == AnzeigeMaster
								.getInstance().getAnzeige().getMatchroundcomp().getNumberOfRounds()
						&& AnzeigeMaster.getInstance().getAnzeige().getClock().getSecoundsact() == 0) {
					// FINISHED
					AnzeigeMaster.getInstance().getAnzeige().getAcontrol()
							.notifyListeners(252, "");
				} else {
					// only round finished
					AnzeigeMaster
							.getInstance()
							.getAnzeige()
							.getAcontrol()
							.notifyListeners(250,
									"");
				}

			} else {
				new FehlerFenster("Cannot save round scores, already " + roundssaved
						+ " rounds saved!");
			}
		}
	}

	public void reset() {
		AnzeigeMaster.getInstance().getRefereesPoints().clear();
		updateTableData();
	}

	public void checkPoints() {
		// The flag is cleared before the alive check, so a call made while the old thread is still
		// sleeping keeps that thread running instead of starting a second one.
		stopped = false;
		// One checker thread at a time; after stopCheckPoints the old thread ends, and calling
		// this again starts a new one.
		if (checkerThread == null || !checkerThread.isAlive()) {
			checkerThread = new Thread("SET Point Scoring Checker") {
				public void run() {
					// The loading icon stays visible while polling runs and is removed when the
					// loop ends.
					loadingIconLabel.setIcon(new ImageIcon("images/ajax_loading.gif"));
					while (!stopped) {
						updateTableData();
						try {
							// Polls every 2 seconds, and a stop request takes effect only after
							// the current sleep, so up to about 2 seconds later.
							Thread.sleep(2000);
						} catch (InterruptedException e) {

						}
					}
					loadingIconLabel.setIcon(null);
				}
			};

			checkerThread.start();
		}
	}

	public void stopCheckPoints() {
		stopped = true;
	}

	public void close() {
		// Stops polling and stores the window position in AnzeigeMaster before the frame is hidden
		// and disposed.
		stopCheckPoints();
		AnzeigeMaster.getInstance().setRefereeWindowLocation(getLocation());
		setVisible(false);
		dispose();
	}

	@Override
	public void setName(String name) {
		// Puts the text into the heading label instead of the component name; titleLabel exists
		// only after buildControls has run in the constructor.
		titleLabel.setText(name);
	}
}
