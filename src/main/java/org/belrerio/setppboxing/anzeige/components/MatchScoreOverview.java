/*
 * Keeps the per-round judge scores of a bout in a Swing table on the control panel and turns them
 * into HTML for the main-screen info window, a small control-panel preview and an officials
 * screen. Controller events arrive through update: some record a new round from the judge-points
 * display, reset everything or store a decision, and most then rebuild the table rows and
 * regenerate the HTML. Red and blue cumulative totals per judge sit in two parallel lists with one
 * confirmed flag per round; rebuildTableRows derives each round's own score from them. Manual cell
 * edits flow the other way, from the table back into those lists and into the judge points of both
 * display components. Observer and evaluator scores, their tie votes and the manual winner and win
 * type are kept alongside and rendered into labels and log strings.
 */
package org.belrerio.setppboxing.anzeige.components;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppboxing.anzeige.utils.HostName;
import org.belrerio.setppboxing.anzeige.utils.JLinkLabel;
import org.belrerio.setppboxing.anzeige.utils.OptionWindow;

/**
 * The text of scoresButton doubles as the flag for whether the scores info screen is open: every
 * refresh path compares it with "Hide Scores on main screen", so that label and the button handler
 * that sets it must change together.
 */
public class MatchScoreOverview extends JPanel implements IAnzeigeEventListener
{
	private static final long serialVersionUID = 5481722025714867501L;

	private JXTable table;
	private Vector<String> columnNames;
	/**
	 * Filled by rebuildTableRows and handed to tableModel through setDataVector; the HTML builders
	 * and getRowsText read this vector directly, so they show the state of the last rebuild.
	 */
	private Vector<Vector<Object>> rows;
	private DefaultTableModel tableModel;

	/**
	 * Source of the events received in update and target of the events this panel sends, such as
	 * 251 and 263.
	 */
	private AnzeigeController controller;

	/**
	 * One inner list per recorded round, holding five cumulative judge totals (index 0 = J1). A
	 * round's own score is its entry minus the previous round's entry; refereescoresao has the same shape for
	 * blue and must always have the same number of rounds.
	 */
	private ArrayList<ArrayList<Integer>> refereescoresaka = new ArrayList<ArrayList<Integer>>(); // rote Riege
	private ArrayList<ArrayList<Integer>> refereescoresao = new ArrayList<ArrayList<Integer>>(); // blaue Riege

	/**
	 * One flag per recorded round, kept index-aligned with refereescoresaka/refereescoresao; every path that adds or
	 * removes a round changes all three together.
	 */
	private ArrayList<Boolean> roundConfirmed = new ArrayList<Boolean>();

	private JButton scoresButton;

	private JButton juryButton;

	private JButton boutReviewButton;

	/**
	 * Set from the message text by events 261 and 262 and cleared by resetScores; when it is not
	 * empty the HTML builders add a winner row, colored by winnerSide.
	 */
	private String decision = "";

	/**
	 * Holds the red or blue label text; the HTML builders compare it with both labels, so any
	 * other value shows no winner row.
	 */
	private String winnerSide = "";

	private TableModelListener tableListener;

	private JButton removeRoundButton;

	private JButton addRoundButton;
	
	private JButton tieDecisionButton;

	/**
	 * Index 0 is always an empty entry, which event 44 selects again.
	 */
	private JComboBox<String> wintypeBox = new JComboBox<String>();

	/**
	 * Entries are fixed as empty, red winner, blue winner; getManualWinner depends on index 1
	 * meaning red and index 2 blue.
	 */
	private JComboBox<String> winnerBox = new JComboBox<String>();

	/**
	 * One entry per round, index-aligned with observerBlueScores; entries are appended by
	 * addObserverscore or replaced all at once by the label's edit dialog.
	 */
	private ArrayList<Integer> observerRedScores = new ArrayList<Integer>(); // rote Riege

	private ArrayList<Integer> observerBlueScores = new ArrayList<Integer>(); // blaue Riege

	/**
	 * One entry per round, index-aligned with evaluatorBlueScores; filled by addEvaluatorscore or
	 * by the evaluator label's edit dialog.
	 */
	private ArrayList<Integer> evaluatorRedScores = new ArrayList<Integer>(); // rote Riege

	private ArrayList<Integer> evaluatorBlueScores = new ArrayList<Integer>(); // blaue Riege

	/**
	 * Its HTML text is the rendered observer scores, and that text is also copied into the small
	 * and observer score HTML when bout review is enabled.
	 */
	private JLabel observerLabel;

	private JLabel evaluatorLabel;

	/**
	 * 0 means no tie vote, 1 red and 2 blue, as read by renderObserverscores and its log form; the
	 * evaluator value below uses the same coding.
	 */
	private int observerTieDecision = 0;

	private int evaluatorTieDecision = 0;

	/**
	 * When ticked, the HTML shows club names instead of flag codes for boxers and officials
	 * wherever a club name is present.
	 */
	private JCheckBox showClubBox = new JCheckBox("Show club");

	/**
	 * Order matters: the column names and rows vector must exist before initTable1 builds the
	 * model on them, the table must exist before buildLayout wraps it in a scroll pane, and
	 * buildLayout creates scoresButton and the labels that update and the render methods use, so
	 * listener registration comes last.
	 */
	public MatchScoreOverview(AnzeigeController acontrol)
	{
		this.controller = acontrol;
		initColumnNames();
		initTable1();

		buildLayout();


		registerTableListener();

		registerPanel();

		// Fills the placeholder, TOTAL and DED. rows even before any round is recorded.
		rebuildTableRows();
	}

	/**
	 * Dispatches controller events by number; several numbers can share a branch shape, and each
	 * branch that changes what is shown ends by regenerating the score HTML.
	 */
	@Override
	public void update(int event, String message)
	{

		// Events 264 and 273 only re-derive the table from the stored totals and refresh. When the
		// info screen is hidden, getScoresHtml is still called because it also refreshes the small
		// point table on the control panel.
		if (event == 264)
		{
			rebuildTableRows();
			if (scoresButton.getText().equals("Hide Scores on main screen"))
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());
			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
			// Each refresh path ends by raising an open bout review window, so it stays in front
			// of the score window just redrawn.
			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}
		}

		if (event == 273)
		{
			rebuildTableRows();

			if (scoresButton.getText().equals("Hide Scores on main screen"))
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());
			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}
		}

		if (event == 250)
		{
			// Events 250 and 252 record the judges' current totals as a new round (ignored once
			// the configured round count is reached) and send the rows text as event 251 before
			// refreshing; they differ only in the follow-up event, 258 or 259.
			setPointsRound();
			this.controller.notifyListeners(251, getRowsText());

			if (scoresButton.getText().equals("Hide Scores on main screen"))
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());
			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}

			// This follow-up is sent through the main display's controller rather than
			// this.controller.
			AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(258, "");
		}

		if (event == 252)
		{
			setPointsRound();
			this.controller.notifyListeners(251, getRowsText());

			if (scoresButton.getText().equals("Hide Scores on main screen"))
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());
			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}

			AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(259, "");
		}

		if (event == 44)
		{
			// Event 44 clears the winner and win-type choices, then every score list, and rebuilds
			// so only the empty placeholder, TOTAL and DED. rows remain. The winnerBox listener
			// sends nothing for index 0.
			winnerBox.setSelectedIndex(0);
			wintypeBox.setSelectedIndex(0);
			resetScores();
			rebuildTableRows();

			// Unlike the round events, this path also requires the info screen to be visible
			// before redrawing it.
			if (scoresButton.getText().equals("Hide Scores on main screen") && AnzeigeMaster.getInstance().isShowinfoscreenVisible())
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());
			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}

		}

		if (event == 232)
		{
			// Event 232 pushes the clock's short time string to the info screen when it is
			// showing, otherwise to the control panel's point table.
			if (scoresButton.getText().equals("Hide Scores on main screen") && AnzeigeMaster.getInstance().isShowinfoscreenVisible())
			{
				AnzeigeMaster.getInstance().getShowinfoscreen()
						.setTime(AnzeigeMaster.getInstance().getAnzeige().getClock().getFormatedDateStringShort());
			}
			else
			{
				AnzeigeMaster.getInstance().getAcp()
						.setPointTableTime(AnzeigeMaster.getInstance().getAnzeige().getClock().getFormatedDateStringShort());
			}

			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}

		}

		if (event == 253)
		{
			// Event 253 carries a countdown in the message, parsed as an int and shown with a "CD
			// " prefix. A non-numeric message is swallowed on the info-screen path; the other path
			// parses without a catch, so there the NumberFormatException reaches the caller.
			if (scoresButton.getText().equals("Hide Scores on main screen") && AnzeigeMaster.getInstance().isShowinfoscreenVisible())
			{
				try
				{
					AnzeigeMaster.getInstance().getShowinfoscreen().setTime("CD " + ClockComponent.getFormatedDateStringShort(Integer.parseInt(message)));
				}
				catch (NumberFormatException e)
				{
					// do nothing
				}
			}
			else
			{
				AnzeigeMaster.getInstance().getAcp()
						.setPointTableTime("CD " + ClockComponent.getFormatedDateStringShort(Integer.parseInt(message)));
			}

			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}

		}

		if (event == 261)
		{
			// Events 261 and 262 store the message as the decision and mark red or blue as winner;
			// when the info screen is showing it is redrawn with the winner row and saveImage is
			// called on it.
			decision = message;
			winnerSide = MainConstants.getAKA_LABEL_TEXT();

			if (scoresButton.getText().equals("Hide Scores on main screen"))
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());

				AnzeigeMaster.getInstance().getShowinfoscreen().saveImage();
			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}
		}
		if (event == 262)
		{
			decision = message;
			winnerSide = MainConstants.getAO_LABEL_TEXT();

			if (scoresButton.getText().equals("Hide Scores on main screen"))
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());

				AnzeigeMaster.getInstance().getShowinfoscreen().saveImage();
			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}

		}

		if (event == 145)
		{

			// Events 145 and 90 only regenerate the HTML from the current rows, without rebuilding
			// them.
			if (scoresButton.getText().equals("Hide Scores on main screen"))
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());

			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}
		}

		if (event == 90)
		{

			if (scoresButton.getText().equals("Hide Scores on main screen"))
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());

			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
			if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
			{
				AnzeigeMaster.getInstance().getShowboutreview().getApp().toFront();
			}
		}
	}

	@Override
	public void registerPanel()
	{
		// Group 0 holds the control panel's own listeners; the main scoreboard's group is dropped
		// when it is rebuilt.
		controller.getListeners(0).add(this);
	}

	/**
	 * Builds three areas: the table in the centre; a 2 x 4 grid above with the three display
	 * toggles, the club checkbox, the win-type and winner choices and the observer-service link;
	 * and three stacked rows below with the observer label, the evaluator label and the round
	 * buttons.
	 */
	private void buildLayout()
	{
		this.setLayout(new BorderLayout());

		add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2, 4));

		// The label text set here and in the handler is the flag the rest of the class tests, so
		// the two strings must stay in step.
		scoresButton = new JButton("Display Scores on main screen");
		scoresButton.setIcon(new ImageIcon("images/application_form_add.png"));
		scoresButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// Toggles by the window's actual visibility rather than by the label, so a window
				// closed elsewhere is reopened on the next click.
				if (AnzeigeMaster.getInstance().getShowinfoscreen().getApp().isVisible())
				{
					AnzeigeMaster.getInstance().getShowinfoscreen().close();
					scoresButton.setText("Display Scores on main screen");
					scoresButton.setIcon(new ImageIcon("images/application_form_add.png"));
				}
				else
				{
					AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
							AnzeigeMaster.getInstance().getAnzeige().getMode());
					scoresButton.setText("Hide Scores on main screen");
					scoresButton.setIcon(new ImageIcon("images/application_form_delete.png"));
				}
			}
		});
		pnorth.add(scoresButton);

		juryButton = new JButton("Display Jury on main Screen");
		juryButton.setIcon(new ImageIcon("images/application_form_add.png"));
		juryButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				if (AnzeigeMaster.getInstance().getShowinfoscreenjury().getApp().isVisible())
				{
					AnzeigeMaster.getInstance().getShowinfoscreenjury().close();
					juryButton.setText("Display Jury on main Screen");
					juryButton.setIcon(new ImageIcon("images/application_form_add.png"));
				}
				else
				{
					// With no officials loaded there is nothing to list, so the click does nothing
					// and the label stays unchanged.
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 0)
					{
						AnzeigeMaster.getInstance().getShowinfoscreenjury().showInfoScreen(getRefereesHtml(showClubBox.isSelected()),
								AnzeigeMaster.getInstance().getAnzeige().getMode());
						juryButton.setText("Hide Jury on main Screen");
						juryButton.setIcon(new ImageIcon("images/application_form_delete.png"));
					}
				}
			}
		});
		pnorth.add(juryButton);

		boutReviewButton = new JButton("Display Bout Review");
		boutReviewButton.setIcon(new ImageIcon("images/application_form_add.png"));
		boutReviewButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				if (AnzeigeMaster.getInstance().getShowboutreview().getApp().isVisible())
				{
					AnzeigeMaster.getInstance().getShowboutreview().close();
					boutReviewButton.setText("Display Bout Review");
					boutReviewButton.setIcon(new ImageIcon("images/application_form_add.png"));
				}
				else
				{
					AnzeigeMaster.getInstance().getShowboutreview().showInfoScreen(getBoutReviewHtml(),
							AnzeigeMaster.getInstance().getAnzeige().getMode());
					boutReviewButton.setText("Hide Bout Review");
					boutReviewButton.setIcon(new ImageIcon("images/application_form_delete.png"));
				}
			}
		});
		pnorth.add(boutReviewButton);

		pnorth.add(showClubBox);

		pnorth.add(new JLabel("Wintype / Winner:"));

		// Entries follow the key-set iteration order of the win-type map, after a leading empty
		// entry so index 0 always means no choice.
		if (AnzeigeMaster.getInstance().hasWinTypes())
		{
			Iterator<Integer> it = AnzeigeMaster.getInstance().getWintypes().keySet().iterator();
			wintypeBox.addItem("");
			while (it.hasNext())
			{
				int key = it.next();
				wintypeBox.addItem(AnzeigeMaster.getInstance().getWintypes().get(key));
			}
		}
		else
		{
			wintypeBox.addItem("");
		}
		pnorth.add(wintypeBox);

		winnerBox.addItem("");
		winnerBox.addItem("Winner " + MainConstants.AKA_LABEL_TEXT);
		winnerBox.addItem("Winner " + MainConstants.AO_LABEL_TEXT);
		winnerBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// Any non-empty winner choice is announced as event 274; exceptions from listeners
				// are swallowed so the combo box stays usable.
				try
				{
					if (winnerBox.getSelectedIndex() > 0)
					{
						AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(274, "");
					}
				}
				catch (Exception e)
				{
					// do nothing
				}
			}
		});
		pnorth.add(winnerBox);


		// The link target is built from this host's IP address, so the label points to a page
		// served on this machine on port 8080.
		JLinkLabel llinfo = new JLinkLabel("Score Observer Service", "http://" + HostName.getIP() + ":8080/ppboxing/scoretable");
		pnorth.add(llinfo);

		add(pnorth, BorderLayout.NORTH);

		JPanel psouth = new JPanel();
		psouth.setLayout(new GridLayout(3, 1));

		JPanel psouth1 = new JPanel();
		JPanel psouth2 = new JPanel();
		JPanel psouth3 = new JPanel();

		psouth1.setLayout(new GridLayout(1, 1));
		psouth2.setLayout(new GridLayout(1, 1));
		psouth3.setLayout(new GridLayout(1, 3));

		observerLabel = new JLabel();
		observerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		observerLabel.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// A double-click opens an editor prefilled with the current pairs, e.g.
				// "10:9,9:10"; Cancel returns null and leaves the lists as they are.
				if (e.getClickCount() == 2)
				{
					String scores = "";
					for (int i=0;i<observerRedScores.size();i++)
					{
						if (i > 0)
						{
							scores += ",";
						}
						scores += observerRedScores.get(i)+":"+observerBlueScores.get(i);
					}
					String result = JOptionPane.showInputDialog(null, "Observer Scores (format: 10:9,10:8):", scores);
					if (result != null)
					{
						try
						{
							// Both lists are cleared before parsing and filled together, so they
							// stay the same length. A side that fails to parse becomes 0:
							// "10:9,x:8" gives red [10, 0] and blue [9, 8]; an empty input gives
							// one 0:0 pair, because splitting an empty string still yields one
							// element.
							observerRedScores.clear();
							observerBlueScores.clear();
							String[] resscores =  result.split(",");
							for (int i=0;i<resscores.length;i++)
							{
								int scorered = 0;
								int scoreblue = 0;
								try
								{
									scorered = Integer.parseInt(resscores[i].split(":")[0]);
								}
								catch (Exception e1)
								{
									// do nothing
								}
								try
								{
									scoreblue = Integer.parseInt(resscores[i].split(":")[1]);
								}
								catch (Exception e1)
								{
									// do nothing
								}
								observerRedScores.add(scorered);
								observerBlueScores.add(scoreblue);
							}
						}
						catch (Exception e1)
						{
							// do nothing
						}
						// Redraws the label and, through getScoresHtml, the small point table;
						// unlike addObserverscore, no event is sent.
						renderObserverscores();
						getScoresHtml(showClubBox.isSelected());
					}
				}
			}

		});
		psouth1.add(observerLabel);
		psouth.add(psouth1);
		renderObserverscores();
		
		evaluatorLabel = new JLabel();
		evaluatorLabel.setHorizontalAlignment(SwingConstants.LEFT);
		evaluatorLabel.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Same editor as the observer label, acting on the evaluator lists with the same
				// parsing and zero-fill rules.
				if (e.getClickCount() == 2)
				{
					String scores = "";
					for (int i=0;i<evaluatorRedScores.size();i++)
					{
						if (i > 0)
						{
							scores += ",";
						}
						scores += evaluatorRedScores.get(i)+":"+evaluatorBlueScores.get(i);
					}
					String result = JOptionPane.showInputDialog(null, "Evaluator Scores (format: 10:9,10:8):", scores);
					if (result != null)
					{
						try
						{
							evaluatorRedScores.clear();
							evaluatorBlueScores.clear();
							String[] resscores =  result.split(",");
							for (int i=0;i<resscores.length;i++)
							{
								int scorered = 0;
								int scoreblue = 0;
								try
								{
									scorered = Integer.parseInt(resscores[i].split(":")[0]);
								}
								catch (Exception e1)
								{
									// do nothing
								}
								try
								{
									scoreblue = Integer.parseInt(resscores[i].split(":")[1]);
								}
								catch (Exception e1)
								{
									// do nothing
								}
								evaluatorRedScores.add(scorered);
								evaluatorBlueScores.add(scoreblue);
							}
						}
						catch (Exception e1)
						{
							// do nothing
						}
						renderEvaluatorscores();
						getScoresHtml(showClubBox.isSelected());
					}
				}
			}

		});
		psouth2.add(evaluatorLabel);
		psouth.add(psouth2);
		renderEvaluatorscores();

		addRoundButton = new JButton("Add round");
		addRoundButton.setIcon(new ImageIcon("images/add.png"));
		addRoundButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				addRound();
			}
		});
		psouth3.add(addRoundButton);

		removeRoundButton = new JButton("Remove last round");
		removeRoundButton.setIcon(new ImageIcon("images/delete.png"));
		removeRoundButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// Asks for confirmation first, since removePointsRound drops the last round from
				// all three parallel lists at once.
				int result = OptionWindow.optionShow("Remove last round scores?", null);
				if (result == JOptionPane.YES_OPTION)
				{
					removePointsRound();
				}
			}
		});
		psouth3.add(removeRoundButton);
		
		tieDecisionButton = new JButton("Remove Tie Decision");
		tieDecisionButton.setIcon(new ImageIcon("images/delete.png"));
		tieDecisionButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// Input 1 to 5 clears that judge's tie decision on both display components, 6
				// clears the observer tie vote and 7 the evaluator one; any other number does
				// nothing. A cancelled dialog passes null, which parseInt rejects with a
				// NumberFormatException that is ignored.
				String judge = JOptionPane.showInputDialog("Enter Judge Number","");
				int judgenumber = 0;
				try
				{
					judgenumber = Integer.parseInt(judge);
					if ((judgenumber > 0) && (judgenumber < 6))
					{
						// Both displays are cleared only when the small display holds a decision
						// for that judge; the big display's map is not checked on its own.
						if (AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(judgenumber))
						{
							AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().remove(judgenumber);
							AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().remove(judgenumber);
							AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
							AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
							// Events 41 and 113 are sent only after both displays have recomputed
							// their rounds, then the score HTML is refreshed.
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
							AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "update scores");

							if (scoresButton.getText().equals("Hide Scores on main screen"))
							{
								AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
										AnzeigeMaster.getInstance().getAnzeige().getMode());
							}
							else
							{
								getScoresHtml(showClubBox.isSelected());
							}
						}
					}
					else
					{
						if (judgenumber == 6)
						{
							setTieDecisionObserver(0);
						}						
						if (judgenumber == 7)
						{
							setTieDecisionEvaluator(0);
						}						
					}
				}
				catch (NumberFormatException e)
				{
					// do nothing
				}
			}
		});
		psouth3.add(tieDecisionButton);
		
		psouth.add(psouth3);

		add(psouth, BorderLayout.SOUTH);

	}

	/**
	 * Columns are: round label, judges J1 to J5, an unnamed vote-count column and the Confirmed
	 * checkbox; rebuildTableRows, the HTML header loops and isCellEditable all index into this
	 * order.
	 */
	private void initColumnNames()
	{
		columnNames = new Vector<String>();
		columnNames.add("");
		columnNames.add("J1");
		columnNames.add("J2");
		columnNames.add("J3");
		columnNames.add("J4");
		columnNames.add("J5");
		columnNames.add("");
		columnNames.add("Confirmed");

		// Created here, before initTable1, because the model is built on this vector.
		rows = new Vector<Vector<Object>>();
	}

	/**
	 * Empties the rows vector; callers pass it back to the model afterwards so the table reflects
	 * the change.
	 */
	private void clearRows()
	{
		rows.clear();
	}

	/**
	 * Builds the model over rows and columnNames plus the double-click editor for judge cells.
	 * Sorting and column reordering are turned off, so view and model indices match, which
	 * getAdjustedScoresFromTableRed and Blue rely on when they read table.getValueAt.
	 */
	public void initTable1()
	{

		tableModel = new DefaultTableModel(rows, columnNames)
		{

			// Column 7 is Boolean so the table renders it as a checkbox; all other columns are
			// text.
			Class[] columnClasses = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.class };

			boolean[] editableColumns = new boolean[] { false, false, false, false, false, false, false, true };

			@Override
			public Class getColumnClass(int columnIndex)
			{
				return columnClasses[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				// Only the Confirmed cell of a round row is editable; rows past the configured
				// count (TOTAL, DED., BR) are locked. With 3 rounds, rows 0 to 2 are editable and
				// row 3, TOTAL, is not.
				if(columnIndex == 7 && rowIndex > Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) - 1) {
					return false;
				}
				return editableColumns[columnIndex];
			}
		};

		table = new JXTable(this.tableModel);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSortable(false);

		table.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent evt)
			{
			}

			@Override
			public void mouseReleased(MouseEvent evt)
			{
			}

			@Override
			public void mouseClicked(MouseEvent evt)
			{
				// A double-click on a judge cell of a recorded round lets the operator replace
				// that round's own score.
				if (evt.getClickCount() == 2)
				{
					// check for current row and column for sample
					Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					int colnumber = table.columnAtPoint(p);
					try
					{
						boolean hasroundscores = false;
						// A row at or beyond the recorded count is a placeholder or summary row,
						// so it is not editable. A click outside the rows gives -1, and getValueAt
						// then throws, which the outer catch absorbs.
						if (refereescoresaka.size() > rowNumber)
						{
							hasroundscores = true;
						}

						String value = table.getValueAt(rowNumber, colnumber).toString();

						// Requires a "red:blue" value in a judge column (1 to 5) of a round within
						// the configured count.
						if (value != null && value.indexOf(":") > -1 && hasroundscores && colnumber > 0 && colnumber < 6 && rowNumber > -1 && rowNumber < Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()))
						{
							String score = JOptionPane.showInputDialog("Round " + (rowNumber + 1) + " Judge " + colnumber, value);

							try
							{
								if (score != null && score.indexOf(":") > -1)
								{
									int scorered = 0;
									int scoreblue = 0;
									try
									{
										scorered = Integer.parseInt(score.split(":")[0]);
									}
									catch (NumberFormatException e)
									{
										// do nothing
									}
									try
									{
										scoreblue = Integer.parseInt(score.split(":")[1]);
									}
									catch (NumberFormatException e)
									{
										// do nothing
									}

									// Both sides must lie in 7..10: "10:8" is accepted, while
									// "11:9" or "10" (no colon) are dropped without a message. An
									// unparseable side becomes 0 and so fails this check.
									if (scorered >= 7 && scorered <= 10 && scoreblue >= 7 && scoreblue <= 10)
									{
										System.out.println("set manual score " + score);
										// The edited round score goes into the model first; the
										// two calls below then re-sum the judge's column into
										// cumulative totals and update the display components, and
										// only then is the table rebuilt from those totals.
										// Rebuilding first would discard the edit.
										tableModel.setValueAt(score, table.convertRowIndexToModel(rowNumber), table.convertColumnIndexToModel(colnumber));
										getAdjustedScoresFromTableRed(colnumber);
										getAdjustedScoresFromTableBlue(colnumber);
										rebuildTableRows();

										if (scoresButton.getText().equals("Hide Scores on main screen"))
										{
											AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
													AnzeigeMaster.getInstance().getAnzeige().getMode());
										}
										else
										{
											getScoresHtml(showClubBox.isSelected());
										}

										// Events 41 and 263 are sent after the stored totals have
										// changed.
										controller.notifyListeners(41, "");
										controller.notifyListeners(263, "");
									}
								}
							}
							catch (Exception e)
							{
								// do nothing
							}
						}
					}
					catch (Exception e)
					{
						// do nothing, incorrect number/row selected
					}
				}
			}

		});
	}

	/**
	 * Creates the Confirmed-column listener once and attaches it to the model.
	 */
	private void registerTableListener()
	{
		if (tableListener == null)
		{
			tableListener = new TableModelListener()
			{
				@Override
				public void tableChanged(TableModelEvent event)
				{
					int colnum = event.getColumn();
					int rownum = event.getFirstRow();

					// Only edits to the Confirmed column of a round row count. setDataVector fires
					// a structure change whose column is TableModelEvent.ALL_COLUMNS (-1), so
					// rebuilds do not re-enter here.
					if(colnum == 7 && rownum < Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())) {
						try {
							boolean confirmed = (boolean) tableModel.getValueAt(rownum, colnum);

							// Placeholder rows are editable but have no stored flag, so a tick
							// there is lost on the next rebuild. Removing then adding at the same
							// index replaces the flag in place.
							if(roundConfirmed.size() > rownum) {
								System.out.println("set flag " + confirmed + " at row " + rownum);
								roundConfirmed.remove(rownum);
								roundConfirmed.add(rownum, confirmed);
							} 
							
							// Re-rendering is what reveals a newly confirmed round on the main
							// screen, since getScoresHtml blanks unconfirmed rounds.
							if (scoresButton.getText().equals("Hide Scores on main screen"))
							{
								AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
										AnzeigeMaster.getInstance().getAnzeige().getMode());
							}
							else
							{
								getScoresHtml(showClubBox.isSelected());
							}
						}
						catch(Exception e) {
						}
					}
				}
			};
		}
		setTableModelListener();
	}

	/**
	 * Must run after registerTableListener has created tableListener, which is null before that.
	 */
	public void setTableModelListener()
	{
		table.getModel().addTableModelListener(tableListener);
	}

	/**
	 * Add round scores set to zero, or copied from the previous round
	 */

	public void addRound()
	{
		try
		{
			// Ignored once the configured number of rounds is recorded. Copying the previous
			// cumulative list makes the new round's own score 0:0 for every judge: after R1 totals
			// of 10:9, R2 copies 10:9 and shows 0:0.
			if (refereescoresaka.size() < Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()))
			{
				// add round/row in scores table
				if (refereescoresaka.size() == 0)
				{
					ArrayList<Integer> roundzero = new ArrayList<Integer>();
					roundzero.add(0);
					roundzero.add(0);
					roundzero.add(0);
					roundzero.add(0);
					roundzero.add(0);
					// Each side gets its own clone, so a later edit to one list does not change
					// the other.
					refereescoresaka.add((ArrayList<Integer>) roundzero.clone());
					refereescoresao.add((ArrayList<Integer>) roundzero.clone());
				}
				else
				{
					refereescoresaka.add((ArrayList<Integer>) refereescoresaka.get(refereescoresaka.size() - 1).clone());
					refereescoresao.add((ArrayList<Integer>) refereescoresao.get(refereescoresao.size() - 1).clone());
				}
				// New rounds start unconfirmed, so they stay blank on the main screen until
				// ticked.
				roundConfirmed.add(Boolean.valueOf(false));
				rebuildTableRows();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Add round scores - transfer current points
	 */

	public void setPointsRound()
	{
		try
		{
			// Takes a copy of the judges' running totals from the display component. These are
			// cumulative, which matches what refereescoresaka/refereescoresao store.
			if (refereescoresaka.size() < Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()))
			{
				// add round/row in scores table
				refereescoresaka.add((ArrayList<Integer>) AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAkapoints().clone());
				// The clones keep later changes to the display's point lists from altering the
				// stored round.
				refereescoresao.add((ArrayList<Integer>) AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAopoints().clone());
				// Like addRound, the new round starts unconfirmed, so the main screen keeps
				// showing earlier totals until the operator ticks it.
				roundConfirmed.add(Boolean.valueOf(false));
				rebuildTableRows();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * remove a round
	 */

	public void removePointsRound()
	{
		// Nothing happens when no round is recorded; otherwise the three parallel lists shrink
		// together.
		if (refereescoresaka.size() > 0)
		{
			refereescoresaka.remove(refereescoresaka.size() - 1);
			refereescoresao.remove(refereescoresao.size() - 1);
			roundConfirmed.remove(roundConfirmed.size() - 1);
			rebuildTableRows();

			// After the rebuild the table no longer holds the removed round, so re-summing judge
			// columns 1 to 5 resets the display components' judge points to the new last totals,
			// or to 0 when no round remains.
			for (int i=1;i<6;i++)
			{
				try
				{
					getAdjustedScoresFromTableRed(i);				
					getAdjustedScoresFromTableBlue(i);				
				}
				catch (Exception e)
				{
					// do nothing
				}
			}

			// Event 263 is sent, as after a manual cell edit.
			controller.notifyListeners(263, "");

			if (scoresButton.getText().equals("Hide Scores on main screen"))
			{
				AnzeigeMaster.getInstance().getShowinfoscreen().showInfoScreen(getScoresHtml(showClubBox.isSelected()),
						AnzeigeMaster.getInstance().getAnzeige().getMode());
			}
			else
			{
				getScoresHtml(showClubBox.isSelected());
			}
		}
	}


	/**
	 * Returns the 1-based number of the first unconfirmed round, or 0 when every recorded round is
	 * confirmed or none is recorded; flags [true, false, false] give 2. The main-screen HTML
	 * blanks unconfirmed rows and limits TOTAL to the rounds before this one.
	 */
	public int getHiddenScore()
	{
		for(int i = 0; i < roundConfirmed.size(); i++)
		{
			if(!roundConfirmed.get(i))
			{
				return i + 1;
			}
		}
		return 0;
	}

	/**
	 * Both judge and round are 1-based. Returns the cumulative "red:blue" for that judge after
	 * that round, e.g. "19:18", or an empty string for round 0 or any index out of range.
	 */
	public String getTotalJudgeRound(int judge, int round)
	{
		String scores = "";
		try
		{
			if (round > 0)
			{
				scores = refereescoresaka.get(round-1).get(judge-1) + ":" + refereescoresao.get(round-1).get(judge-1);
			}
		}
		catch (Exception e)
		{
		}
		return scores;
	}

	/**
	 * Red part of getTotalJudgeRound as a float, 0 for round 0 or an out-of-range index.
	 */
	public float getTotalJudgeRoundRed(int judge, int round)
	{
		float scores = 0;
		try
		{
			if (round > 0)
			{
				scores = refereescoresaka.get(round-1).get(judge-1);
			}
		}
		catch (Exception e)
		{
		}
		return scores;
	}

	/**
	 * Blue part of getTotalJudgeRound as a float, 0 for round 0 or an out-of-range index.
	 */
	public float getTotalJudgeRoundBlue(int judge, int round)
	{
		float scores = 0;
		try
		{
			if (round > 0)
			{
				scores = refereescoresao.get(round-1).get(judge-1);
			}
		}
		catch (Exception e)
		{
		}
		return scores;
	}

	/**
	 * Gives the last recorded round's cumulative total for a 1-based judge; "0:0" when no round is
	 * recorded or the judge index lies outside the list.
	 */
	public String getTotalJudge(int judge)
	{
		String scores = "0:0";

		if (refereescoresaka.size() > 0)	
		{
			try
			{
				scores = refereescoresaka.get(refereescoresaka.size()-1).get(judge-1) + ":" + refereescoresao.get(refereescoresao.size()-1).get(judge-1);
			}
			catch (Exception e)
			{
			}
		}
		return scores;
	}


	/**
	 * Counts, over every judge in that round's cumulative lists, how many favour red and how many
	 * blue; equal totals count for neither. Totals 29:28, 28:29, 29:29, 30:27 and 29:28 give
	 * "3:1". An empty string comes back for round 0.
	 */
	public String getTotalJudgeRoundVotes(int judge, int round)
	{
		String votes = "";

		try
		{
			if (round > 0)	
			{
				int akavotesround = 0;
				int aovotesround = 0;
				for (int i=0;i<refereescoresaka.get(round-1).size();i++)
				{
					if (refereescoresaka.get(round-1).get(i) > refereescoresao.get(round-1).get(i))
					{
						akavotesround++;
					}
					if (refereescoresaka.get(round-1).get(i) < refereescoresao.get(round-1).get(i))
					{
						aovotesround++;
					}
				}
				votes = akavotesround + ":" + aovotesround;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return votes;
	}

	/**
	 * Red count of getTotalJudgeRoundVotes, 0 for round 0.
	 */
	public int getTotalJudgeRoundVotesRed(int judge, int round)
	{
		int votes = 0;

		try
		{
			if (round > 0)	
			{
				int akavotesround = 0;
				for (int i=0;i<refereescoresaka.get(round-1).size();i++)
				{
					if (refereescoresaka.get(round-1).get(i) > refereescoresao.get(round-1).get(i))
					{
						akavotesround++;
					}
				}
				votes = akavotesround;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return votes;
	}

	/**
	 * Blue count of getTotalJudgeRoundVotes, 0 for round 0.
	 */
	public int getTotalJudgeRoundVotesBlue(int judge, int round)
	{
		int votes = 0;

		try
		{
			if (round > 0)	
			{
				int aovotesround = 0;
				for (int i=0;i<refereescoresaka.get(round-1).size();i++)
				{
					if (refereescoresaka.get(round-1).get(i) < refereescoresao.get(round-1).get(i))
					{
						aovotesround++;
					}
				}
				votes = aovotesround;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return votes;
	}


	/**
	 * Rebuilds the whole table from refereescoresaka/refereescoresao. The rows are, in order: recorded rounds, empty
	 * placeholder rounds up to the configured count, TOTAL, DED., and, only when bout review has
	 * points, BR. Code elsewhere finds rows by their column-0 label, so it relies on these labels.
	 */
	private void rebuildTableRows()
	{
		try {
			clearRows();

			// After the loop these hold the vote counts of the last recorded round's cumulative
			// totals, since they are reset for each round; the TOTAL row uses them.
			int akavotes = 0;
			int aovotes = 0;

			for (int j = 0; j < refereescoresaka.size(); j++)
			{

				Vector<Object> subvector = new Vector<Object>();
				subvector.add("R" + (j + 1));
				akavotes = 0;
				aovotes = 0;

				int akavotesround = 0;
				int aovotesround = 0;

				for (int i = 0; i < refereescoresaka.get(j).size(); i++)
				{
					String roundscores = "";

					// A round's own score is its cumulative entry minus the previous one: R1 at
					// 10:9 and R2 cumulative 19:19 show R2 as 9:10.
					if (j > 0)
					{
						subvector
						.add(refereescoresaka.get(j).get(i) - refereescoresaka.get(j - 1).get(i) + ":" + (refereescoresao.get(j).get(i) - refereescoresao.get(j - 1).get(i)) + roundscores);
					}
					else
					{
						subvector.add(refereescoresaka.get(j).get(i) + ":" + refereescoresao.get(j).get(i) + roundscores);
					}

					// Cumulative votes feed R1's vote cell and, from the last round, the TOTAL
					// row.
					if (refereescoresaka.get(j).get(i) > refereescoresao.get(j).get(i))
					{
						akavotes++;
					}
					if (refereescoresaka.get(j).get(i) < refereescoresao.get(j).get(i))
					{
						aovotes++;
					}


					// Per-round votes compare the round's own scores and are shown from R2 onward.
					if (j > 0)
					{
						if ((refereescoresaka.get(j).get(i) - refereescoresaka.get(j - 1).get(i)) > (refereescoresao.get(j).get(i) - refereescoresao.get(j - 1).get(i)))
						{
							akavotesround++;
						}
						if ((refereescoresaka.get(j).get(i) - refereescoresaka.get(j - 1).get(i)) < (refereescoresao.get(j).get(i) - refereescoresao.get(j - 1).get(i)))
						{
							aovotesround++;
						}
					}

				}

				// With a shorter judge list, such as three judges, two blanks pad the row so the
				// vote count still lands in column 6 and the flag in column 7.
				if (refereescoresaka.get(j).size() < 5)
				{
					subvector.add("");
					subvector.add("");
				}

				String roundvotes = "";
				if (j > 0)
				{
					subvector.add(akavotesround + ":" + aovotesround);
				}
				else
				{
					subvector.add(akavotes + ":" + aovotes + roundvotes);
				}
				
				// roundConfirmed needs an entry for every recorded round, or this throws and the
				// rebuild stops before setDataVector.
				subvector.add(roundConfirmed.get(j));
				rows.add(subvector);
			}

			// add empty rows up to the configured number of rounds
			if(refereescoresaka.size() < Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())) {
				for(int k = refereescoresaka.size(); k < Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()); k++) {
					Vector<Object> subvector = new Vector<Object>();
					subvector.add("R" + (k + 1));
					subvector.add("");
					subvector.add("");
					subvector.add("");
					subvector.add("");
					subvector.add("");
					subvector.add("");
					subvector.add(Boolean.valueOf(false));
					rows.add(subvector);				
				}
			}

			int redminus = 0;
			int blueminus = 0;

			try
			{
				// Deductions come from each side's warning and foul component; only positive
				// counts are used, and a failure reading them leaves both at 0.
				if (AnzeigeMaster.getInstance().getAnzeige().getAkawarningfoulcomp().getMinuscount() > 0)
				{
					redminus = AnzeigeMaster.getInstance().getAnzeige().getAkawarningfoulcomp().getMinuscount();
				}
				if (AnzeigeMaster.getInstance().getAnzeige().getAowarningfoulcomp().getMinuscount() > 0)
				{
					blueminus = AnzeigeMaster.getInstance().getAnzeige().getAowarningfoulcomp().getMinuscount();
				}
			}
			catch (Exception e)
			{
				// do nothing
			}

			if (refereescoresaka.size() > 0)
			{
				int redminustotalremove = 0;
				int blueminustotalremove = 0;

				// Deductions are taken off the judge totals only once every configured round is
				// recorded. With 3 rounds done, J1 at 29:28 and one red deduction, TOTAL shows
				// 28:28.
				if (refereescoresaka.size() == Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()))
				{
					redminustotalremove += redminus;
					blueminustotalremove += blueminus;
				}

				String roundvotestotal = "";

				Vector<Object> subvectortotal = new Vector<Object>();
				subvectortotal.add("TOTAL");
				// The first three judges are always read, so each cumulative list needs at least
				// three entries.
				subvectortotal.add((refereescoresaka.get(refereescoresaka.size() - 1).get(0)-redminustotalremove) + ":" + (refereescoresao.get(refereescoresao.size() - 1).get(0)-blueminustotalremove));
				subvectortotal.add((refereescoresaka.get(refereescoresaka.size() - 1).get(1)-redminustotalremove) + ":" + (refereescoresao.get(refereescoresao.size() - 1).get(1)-blueminustotalremove));
				subvectortotal.add((refereescoresaka.get(refereescoresaka.size() - 1).get(2)-redminustotalremove) + ":" + (refereescoresao.get(refereescoresao.size() - 1).get(2)-blueminustotalremove));
				if (refereescoresaka.get(refereescoresaka.size() - 1).size() < 5)
				{
					subvectortotal.add("");
					subvectortotal.add("");
				}
				else
				{
					subvectortotal.add((refereescoresaka.get(refereescoresaka.size() - 1).get(3)-redminustotalremove) + ":" + (refereescoresao.get(refereescoresao.size() - 1).get(3)-blueminustotalremove));
					subvectortotal.add((refereescoresaka.get(refereescoresaka.size() - 1).get(4)-redminustotalremove) + ":" + (refereescoresao.get(refereescoresao.size() - 1).get(4)-blueminustotalremove));
				}

				// This TOTAL row ends with the vote count and has no Confirmed cell, so it is one
				// cell shorter than a round row.
				subvectortotal.add(akavotes + ":" + aovotes + roundvotestotal);
				rows.add(subvectortotal);

			} 
			else
			{
				// Without rounds, TOTAL is an empty row with the full eight cells.
				Vector<Object> subvectortotal = new Vector<Object>();
				subvectortotal.add("TOTAL");
				subvectortotal.add("");
				subvectortotal.add("");
				subvectortotal.add("");
				subvectortotal.add("");
				subvectortotal.add("");
				subvectortotal.add("");
				subvectortotal.add(Boolean.valueOf(false));
				rows.add(subvectortotal);
			}

			Vector<Object> subvector = new Vector<Object>();
			subvector.add("DED.");
			// The DED. row repeats the same red:blue deduction count under every judge, e.g.
			// "1:0", and stays blank when neither side has one.
			if (redminus > 0 || blueminus > 0)
			{
				subvector.add("" + redminus + ":" + blueminus);
				subvector.add("" + redminus + ":" + blueminus);
				subvector.add("" + redminus + ":" + blueminus);
				subvector.add("" + redminus + ":" + blueminus);
				subvector.add("" + redminus + ":" + blueminus);
			}
			else
			{
				subvector.add("");
				subvector.add("");
				subvector.add("");
				subvector.add("");
				subvector.add("");
			}
			subvector.add("");
			subvector.add(Boolean.valueOf(false));
			rows.add(subvector);

			// BR row
			try
			{
				// The BR row is added only when the bout review total is positive. Each of its
				// first two cells names the side favoured by observer and evaluator; when both
				// sides are positive the later blue check wins.
				if (AnzeigeMaster.getInstance().getAnzeige().getBRTotal() > 0)
				{
					Vector<Object> subvectorbr = new Vector<Object>();
					subvectorbr.add("BR");

					String colorbr1 = "";
					String colorbr2 = "";

					if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka1() > 0)
					{
						colorbr1 = "OBS RED";
					}
					if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo1() > 0)
					{
						colorbr1 = "OBS BLUE";
					}
					if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka2() > 0)
					{
						colorbr2 = "EVAL RED";
					}
					if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo2() > 0)
					{
						colorbr2 = "EVAL BLUE";
					}

					subvectorbr.add(colorbr1);
					subvectorbr.add(colorbr2);
					subvectorbr.add("");
					subvectorbr.add("");
					subvectorbr.add("");
					subvectorbr.add("");
					subvectorbr.add(Boolean.valueOf(false));
					rows.add(subvectorbr);

				}
			}
			catch (Exception e)
			{
				// do nothing
			}

			// Hands the rebuilt vector back to the model, which fires a structure change and
			// redraws the table.
			tableModel.setDataVector(rows, columnNames);
			table.repaint();


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears the decision, all score lists, confirmed flags and tie votes, and redraws both
	 * labels. The table is left with no rows at all; the handler for event 44 calls
	 * rebuildTableRows afterwards to restore the placeholder and summary rows.
	 */
	public void resetScores()
	{
		decision = "";
		winnerSide = "";
		refereescoresaka.clear();
		refereescoresao.clear();
		roundConfirmed.clear();
		observerRedScores.clear();
		observerBlueScores.clear();
		evaluatorRedScores.clear();
		evaluatorBlueScores.clear();
		observerTieDecision = 0;
		evaluatorTieDecision = 0;
		renderObserverscores();
		renderEvaluatorscores();
		clearRows();
		tableModel.setDataVector(rows, columnNames);

		table.repaint();
	}

	/**
	 * Flattens rows into a plain log string: one line per row, cells separated by " | ", with each
	 * row's last cell left out. Cells other than the first and second-to-last get a "J<index> "
	 * prefix, so a round row reads "R1 | J1 10:9 | ... | J5 10:9 | 4:1 | ". The decision is
	 * appended at the end.
	 */
	private String getRowsText()
	{
		StringBuffer result = new StringBuffer();

		if (rows != null)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				result.append("\n");
				for (int j = 0; j < rows.get(i).size() - 1; j++)
				{
					if (j == 0 || j == rows.get(i).size() - 2)
					{
						result.append("");
					}
					else
					{
						result.append("J" + j + " ");
					}
					result.append(rows.get(i).get(j));
					result.append(" | ");
				}

			}
		}
		result.append(" | DECISION: " + decision);

		return result.toString();
	}


	/**
	 * Builds the main-screen score table: a head with the current round, category, clock and both
	 * boxers, a header row of officials, one row per table row except BR, then bout review, winner
	 * and logo rows. Unconfirmed rounds are blanked and TOTAL falls back to the totals before the
	 * first unconfirmed round. Each call also refreshes the control panel's small table, which is
	 * why refresh paths call it even when its result is discarded.
	 */
	public String getScoresHtml(boolean showclub)
	{
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("<html>");

		// The table spans the external screen width divided by 1.05, e.g. 1828 px on a 1920 px
		// screen.
		strbuf.append("<table border=\"0\" cellpadding=5 cellspacing=5 " + "width=\"" + (int)(GrafikDeviceUtils.getDefaultScreenSizeExternal().getWidth()/1.05) + "\">");

		// Four columns by default; with five judges enabled the count follows the first row minus
		// its last cell, normally 7, or 6 when there are no rows.
		int colspan = 4;
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true"))
		{
			if (rows.size() > 0)
			{
				colspan = rows.get(0).size()-1;
			}
			else
			{
				colspan = 6;
			}
		}

		// head table
		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid\">");
		strbuf.append("R" + AnzeigeMaster.getInstance().getAnzeige().getMatchroundcomp().getActualRound());
		strbuf.append("</td>");

		// Font sizes scale the configured names font size: 0.6 for most cells and 1.2 for the
		// clock, so size 50 gives 30 px and 60 px. The category spans the remaining columns.
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + (colspan-1) + "\">");
		strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getCatstr().toUpperCase());
		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; color: white; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*1.2) + "px;\" rowspan=\"2\"><b>");
		strbuf.append("<span id='time'>");
		strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getClock().getFormatedDateStringShort());
		strbuf.append("</span>");
		strbuf.append("</b></td>");

		strbuf.append("<td align=\"center\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
		strbuf.append("<b>");
		String flagaka = AnzeigeMaster.getInstance().getAnzeige().getFlagaka();
		// The club replaces the flag code only when clubs are wanted and a club name is set; the
		// flag image is added either way.
		if (showclub && !AnzeigeMaster.getInstance().getClub1str().equals(""))
		{
			strbuf.append(AnzeigeMaster.getInstance().getClub1str());
		}
		else
		{
			strbuf.append(flagaka);
		}
		String flagimage = getFlagImageHtml(flagaka);
		strbuf.append(flagimage);
		strbuf.append("</td>");

		strbuf.append("<td align=\"left\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + (colspan-2) + "\">");
		strbuf.append("<b>");
		// A multi-line name is cut to its first line.
		if(AnzeigeMaster.getInstance().getAnzeige().getAkastr().indexOf("\n") > -1) {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAkastr().substring(0,AnzeigeMaster.getInstance().getAnzeige().getAkastr().indexOf("\n")).replace("\n", "").toUpperCase());
		} else {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAkastr().replace("\n", ", ").toUpperCase());
		}
		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
		strbuf.append("<b>");
		String flagao = AnzeigeMaster.getInstance().getAnzeige().getFlagao();
		if (showclub && !AnzeigeMaster.getInstance().getClub2str().equals(""))
		{
			strbuf.append(AnzeigeMaster.getInstance().getClub2str());
		}
		else
		{
			strbuf.append(flagao);
		}
		flagimage = getFlagImageHtml(flagao);
		strbuf.append(flagimage);
		strbuf.append("</td>");

		strbuf.append("<td align=\"left\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + (colspan-2) + "\">");
		strbuf.append("<b>");
		if(AnzeigeMaster.getInstance().getAnzeige().getAostr().indexOf("\n") > -1) {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAostr().substring(0,AnzeigeMaster.getInstance().getAnzeige().getAostr().indexOf("\n")).replace("\n", "").toUpperCase());
		} else {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAostr().replace("\n", ", ").toUpperCase());
		}
		strbuf.append("</td>");
		strbuf.append("</tr>");
		
		// body table
		strbuf.append("<tr>");
		// Header cells: column 0 shows the first official (the referee), J1 to J5 the matching
		// later officials, each as code or club plus flag. Without officials, column 0 may show a
		// logo image when that option is on and the file exists, and the judge columns keep their
		// names.
		for (int i = 0; i < colspan; i++)
		{
			strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
			strbuf.append("<b>");

			String colh = columnNames.get(i).toUpperCase();
			if (i == 0)
			{
				if (AnzeigeMaster.getInstance().getRefcodes().size() > 0)
				{
					if (showclub)
					{
						colh = AnzeigeMaster.getInstance().getRefclubs().get(0);
					}
					else
					{
						colh = AnzeigeMaster.getInstance().getRefcodes().get(0);
					}
					flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(0));
					colh = colh + flagimage;
				}
				else
				{
					if (AnzeigePropertiesHelper.getPpboxingshowibalogo().equals("true"))
					{
						File ibalogo = new File("images/iba-logo.png");
						if (ibalogo.exists())
						{
							colh = "<img src=\"file:" + ibalogo.getPath() + "\" border=\"0\">";
						}
					}
				}
			}
			else
			{
				if (colh.equals("J1"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 1)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(1);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(1);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(1));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J2"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 2)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(2);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(2);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(2));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J3"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 3)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(3);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(3);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(3));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J4"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 4)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(4);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(4);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(4));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J5"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 5)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(5);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(5);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(5));
						colh = colh + flagimage;
					}
				}
			}
			strbuf.append(colh);
			strbuf.append("</b>");
			strbuf.append("</td>");
		}
		strbuf.append("</tr>");

		if (rows != null)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				// skip the BR row; bout review is rendered as its own row below
				if (!("" + rows.get(i).get(0)).equals("BR"))
				{
					strbuf.append("<tr>");
					boolean istotalrow = false;
					// The loop stops before the last cell, so the Confirmed flag is never printed.
					for (int j = 0; j < rows.get(i).size() - 1; j++)
					{
						if (("" + rows.get(i).get(j)).equals("TOTAL"))
						{
							istotalrow = true;
						}

						boolean hiderow = false;
						// Only round rows within the configured count can be hidden, and a row is
						// hidden while its flag is false.
						if(i < Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) && roundConfirmed.size() > i) {
							if(!roundConfirmed.get(i)) {
								hiderow = true;
							}							
						}

						if (j == 0)
						{
							strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
						}
						else
						{
							strbuf.append("<td align=\"center\" style=\"border: 1px solid\">");
						}

						// TOTAL cells with a score are rebuilt rather than copied. While some
						// round is unconfirmed, a judge cell shows the cumulative total up to the
						// round before the first unconfirmed one: flags [true, false] show R1
						// totals, and with R1 unconfirmed the round argument is 0, giving an empty
						// cell.
						if (istotalrow && ("" + rows.get(i).get(j)).indexOf(":") > -1)
						{
							String total = "" + rows.get(i).get(j);

							if(getHiddenScore() > 0 && j < 6) {
								total = getTotalJudgeRound(j, getHiddenScore()-1);
							}

							if(getHiddenScore() > 0 && j == 6) {
								total = getTotalJudgeRoundVotes(j,getHiddenScore()-1);
							}

							if(getHiddenScore() == 0 && j == 6 && refereescoresaka.size() == Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())) {
								total = AnzeigeMaster.getInstance().getAnzeige().getAkaPoints() + ":" + AnzeigeMaster.getInstance().getAnzeige().getAoPoints();
							}

							// Each score is split into a red-colored and a blue-colored span.
							// Tie-decision marks from the judge-points component go before red and
							// after blue, but only when no round is hidden.
							if (total.indexOf(":") > -1)
							{
								String parts[] = total.split(":");

								String akatiemark = "";
								if(getHiddenScore() == 0) {	
									akatiemark = AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTieDecisionRed(j);
								}
								String aotiemark = "";
								if(getHiddenScore() == 0) {	
									aotiemark = AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTieDecisionBlue(j);
								}
								strbuf.append("<span style=\"background-color: " + MainConstants.getAKA_COLOR_HTML() + ";\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + ">" + akatiemark + parts[0] + "</span>");
								strbuf.append(":");
								strbuf.append("<span style=\"background-color: " + MainConstants.getAO_COLOR_HTML() + ";\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + ">" + parts[1] + aotiemark + "</span>");

								if(getHiddenScore() == 0 && j == 6 && refereescoresaka.size() == Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) && 
										(AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka() > 0 || AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo() > 0 )) {
									strbuf.append(" BR");
								}
							}
							else
							{
								strbuf.append("");
							}
						}
						else
						{
							// Hidden rows keep their round label but blank every score cell.
							if(j > 0 && hiderow) {
								strbuf.append("");
							} else {
								strbuf.append("" + rows.get(i).get(j));
							}
						}
						strbuf.append("</td>");
					}
					strbuf.append("</tr>");
				}
			}
		}

		// The bout review row appears only when every round is recorded and confirmed and the
		// review total is positive. Each of its two cells takes the color of the side it favours;
		// blue is checked last, so it wins when both sides are positive.
		if(getHiddenScore() == 0 && refereescoresaka.size() == Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) && AnzeigeMaster.getInstance().getAnzeige().getBRTotal() > 0)
		{
			String colorbr1 = "";
			String colorbr2 = "";

			strbuf.append("<tr>");

			strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
			strbuf.append("<b>");	
			strbuf.append("BOUT REVIEW");
			strbuf.append("</b>");
			strbuf.append("</td>");

			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka1() > 0)
			{
				colorbr1 = " bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " ";
			}
			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo1() > 0)
			{
				colorbr1 = " bgcolor=" + MainConstants.getAO_COLOR_HTML() + " ";
			}
			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka2() > 0)
			{
				colorbr2 = " bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " ";
			}
			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo2() > 0)
			{
				colorbr2 = " bgcolor=" + MainConstants.getAO_COLOR_HTML() + " ";
			}

			strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px; color: white;\" colspan=\"3\" " + colorbr1 + "><b>");
			strbuf.append(" OBS ");
			strbuf.append("</b></td>");	

			strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px; color: white;\" colspan=\"3\" " + colorbr2 + "><b>");
			strbuf.append(" EVAL ");
			strbuf.append("</b></td>");	

			strbuf.append("</tr>");
		}


		// The winner row spans the table in the winner's color; points are appended only when the
		// decision text contains "WP", in winner:loser order.
		if (!decision.equals(""))
		{
			if (winnerSide.equals(MainConstants.getAKA_LABEL_TEXT()))
			{
				strbuf.append("<tr>");
				strbuf.append("<td align=\"center\" style=\"color: white\" colspan=\"" + colspan + "\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + ">");
				strbuf.append("<b>");
				strbuf.append("WINNER " + MainConstants.getAKA_LABEL_TEXT() + ": " + decision.toUpperCase());
				if(decision.indexOf("WP") > -1) {
					strbuf.append("  " + AnzeigeMaster.getInstance().getAnzeige().getAkaPoints() + ":" + AnzeigeMaster.getInstance().getAnzeige().getAoPoints());
				}
				strbuf.append("</b>");
				strbuf.append("</td>");
				strbuf.append("</tr>");
			}
			if (winnerSide.equals(MainConstants.getAO_LABEL_TEXT()))
			{
				strbuf.append("<tr>");
				strbuf.append("<td align=\"center\" style=\"color: white\" colspan=\"" + colspan + "\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + ">");
				strbuf.append("<b>");
				strbuf.append("WINNER " + MainConstants.getAO_LABEL_TEXT() + ": " + decision.toUpperCase());
				if(decision.indexOf("WP") > -1) {
					strbuf.append("  " + AnzeigeMaster.getInstance().getAnzeige().getAoPoints() + ":" + AnzeigeMaster.getInstance().getAnzeige().getAkaPoints());
				}
				strbuf.append("</b>");
				strbuf.append("</td>");
				strbuf.append("</tr>");
			}
		}

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" colspan=\"" + colspan + "\" >");

		File sdlogo = new File("images/sd_contour_transp_320_33.png");
		if (sdlogo.exists())
		{
			strbuf.append("<span>");
			// The logo height is half the names font size and its width 9.72 times that: size 50
			// gives 25 x 243.
			strbuf.append("<img src=\"file:" + sdlogo.getPath() + "\" border=\"0\" height=" + Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())/2 + " width=" + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*9.72/2.0) + ">");
			strbuf.append("</span>");
		}

		strbuf.append("</b>");	
		strbuf.append("</td>");	
		strbuf.append("</tr>");



		strbuf.append("</table>");
		strbuf.append("</html>");

		// Every call also rewrites the control panel's small point table with the compact version.
		AnzeigeMaster.getInstance().getAcp().setLanzeigesmallpointtableText(getScoresHtmlSmall(showclub));

		return strbuf.toString();
	}


	/**
	 * Builds the compact preview for the control panel with the same structure at smaller sizes:
	 * width is the screen width over 2.5, e.g. 768 px on 1920, and fonts are 0.2 and 0.4 of the
	 * names size. Unlike the main version it never hides unconfirmed rounds, shows the bout review
	 * row whenever its total is positive, always prints the points in the winner row, and appends
	 * the observer and evaluator labels when bout review is enabled.
	 */
	public String getScoresHtmlSmall(boolean showclub)
	{
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("<html>");

		strbuf.append("<table border=\"0\" cellpadding=1 cellspacing=5 " + "width=\"" + (int)(GrafikDeviceUtils.getDefaultScreenSizeExternal().getWidth()/2.5) + "\">");

		int colspan = 4;
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true"))
		{
			if (rows.size() > 0)
			{
				colspan = rows.get(0).size()-1;
			}
			else
			{
				colspan = 6;
			}
		}

		// head table
		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid\">");
		strbuf.append("R" + AnzeigeMaster.getInstance().getAnzeige().getMatchroundcomp().getActualRound());
		strbuf.append("</td>");

		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px;\" colspan=\"" + (colspan-1) + "\">");
		strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getCatstr().toUpperCase());
		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; color: white; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.4) + "px;\" rowspan=\"2\"><b>");
		strbuf.append("<span id='time'>");
		strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getClock().getFormatedDateStringShort());
		strbuf.append("</span>");
		strbuf.append("</b></td>");

		strbuf.append("<td align=\"center\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px;\">");
		strbuf.append("<b>");
		String flagaka = AnzeigeMaster.getInstance().getAnzeige().getFlagaka();
		if (showclub	 && !AnzeigeMaster.getInstance().getClub1str().equals(""))
		{
			strbuf.append(AnzeigeMaster.getInstance().getClub1str());
		}
		else
		{
			strbuf.append(flagaka);
		}
		String flagimage = getSmallFlagImageHtml(flagaka);
		strbuf.append(flagimage);
		strbuf.append("</td>");

		strbuf.append("<td align=\"left\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px;\" colspan=\"" + (colspan-2) + "\">");
		strbuf.append("<b>");

		if(AnzeigeMaster.getInstance().getAnzeige().getAkastr().indexOf("\n") > -1) {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAkastr().substring(0,AnzeigeMaster.getInstance().getAnzeige().getAkastr().indexOf("\n")).replace("\n", "").toUpperCase());
		} else {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAkastr().replace("\n", ", ").toUpperCase());
		}

		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px;\">");
		strbuf.append("<b>");
		String flagao = AnzeigeMaster.getInstance().getAnzeige().getFlagao();
		if (showclub	 && !AnzeigeMaster.getInstance().getClub2str().equals(""))
		{
			strbuf.append(AnzeigeMaster.getInstance().getClub2str());
		}
		else
		{
			strbuf.append(flagao);
		}
		flagimage = getSmallFlagImageHtml(flagao);
		strbuf.append(flagimage);
		strbuf.append("</td>");

		strbuf.append("<td align=\"left\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px;\" colspan=\"" + (colspan-2) + "\">");
		strbuf.append("<b>");
		if(AnzeigeMaster.getInstance().getAnzeige().getAostr().indexOf("\n") > -1) {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAostr().substring(0,AnzeigeMaster.getInstance().getAnzeige().getAostr().indexOf("\n")).replace("\n", "").toUpperCase());
		} else {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAostr().replace("\n", ", ").toUpperCase());
		}
		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		for (int i = 0; i < colspan; i++)
		{
			strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px;\">");
			strbuf.append("<b>");

			String colh = columnNames.get(i).toUpperCase();
			if (i == 0)
			{
				if (AnzeigeMaster.getInstance().getRefcodes().size() > 0)
				{
					if (showclub)
					{
						colh = AnzeigeMaster.getInstance().getRefclubs().get(0);
					}
					else
					{
						colh = AnzeigeMaster.getInstance().getRefcodes().get(0);
					}
					flagimage = getSmallFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(0));
					colh = colh + flagimage;
				}
				else
				{
					if (AnzeigePropertiesHelper.getPpboxingshowibalogo().equals("true"))
					{
						File ibalogo = new File("images/iba-logo.png");
						if (ibalogo.exists())
						{
							// The logo gets a fixed 20 x 97 size here instead of its natural size.
							colh = "<img src=\"file:" + ibalogo.getPath() + "\" border=\"0\" height=20 width=97>";
						}
					}
				}
			}
			else
			{
				if (colh.equals("J1"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 1)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(1);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(1);
						}
						flagimage = getSmallFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(1));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J2"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 2)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(2);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(2);
						}
						flagimage = getSmallFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(2));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J3"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 3)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(3);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(3);
						}
						flagimage = getSmallFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(3));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J4"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 4)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(4);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(4);
						}
						flagimage = getSmallFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(4));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J5"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 5)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(5);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(5);
						}
						flagimage = getSmallFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(5));
						colh = colh + flagimage;
					}
				}
			}
			strbuf.append(colh);
			strbuf.append("</b>");
			strbuf.append("</td>");
		}
		strbuf.append("</tr>");

		if (rows != null)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				// skip the BR row; bout review is rendered as its own row below
				if (!("" + rows.get(i).get(0)).equals("BR"))
				{
					strbuf.append("<tr>");
					boolean istotalrow = false;
					for (int j = 0; j < rows.get(i).size() - 1; j++)
					{
						if (("" + rows.get(i).get(j)).equals("TOTAL"))
						{
							istotalrow = true;
						}

						strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px;\">");

						if (istotalrow && ("" + rows.get(i).get(j)).indexOf(":") > -1)
						{
							String total = "" + rows.get(i).get(j);

							if(j == 6 && refereescoresaka.size() == Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())) {
								total = AnzeigeMaster.getInstance().getAnzeige().getAkaPoints() + ":" + AnzeigeMaster.getInstance().getAnzeige().getAoPoints();
							}

							if (total.indexOf(":") > -1)
							{
								String parts[] = total.split(":");
								// Tie-decision marks are always added here, since nothing is
								// hidden in this version.
								strbuf.append("<span style=\"background-color: " + MainConstants.getAKA_COLOR_HTML() + ";\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + ">" + AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTieDecisionRed(j) + parts[0] + "</span>");
								strbuf.append(":");
								strbuf.append("<span style=\"background-color: " + MainConstants.getAO_COLOR_HTML() +  ";\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + ">" + parts[1] + AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTieDecisionBlue(j) + "</span>");

								if(j == 6 && refereescoresaka.size() == Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) && 
										(AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka() > 0 || AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo() > 0 )) {
									strbuf.append(" BR");
								}
							}
							else
							{
								strbuf.append("");
							}
						}
						else
						{
							strbuf.append("" + rows.get(i).get(j));
						}
						strbuf.append("</td>");
					}
					strbuf.append("</tr>");
				}
			}
		}



		// Shown whenever the bout review total is positive, regardless of how many rounds are
		// recorded or confirmed.
		if(AnzeigeMaster.getInstance().getAnzeige().getBRTotal() > 0)
		{
			String colorbr1 = "";
			String colorbr2 = "";

			strbuf.append("<tr>");

			strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px;\">");
			strbuf.append("<b>");	
			strbuf.append("BOUT REVIEW");
			strbuf.append("</b>");
			strbuf.append("</td>");

			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka1() > 0)
			{
				colorbr1 = " bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " ";
			}
			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo1() > 0)
			{
				colorbr1 = " bgcolor=" + MainConstants.getAO_COLOR_HTML() + " ";
			}
			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka2() > 0)
			{
				colorbr2 = " bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " ";
			}
			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo2() > 0)
			{
				colorbr2 = " bgcolor=" + MainConstants.getAO_COLOR_HTML() + " ";
			}

			strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px; color: white;\" colspan=\"3\" " + colorbr1 + "><b>");
			strbuf.append(" OBS ");
			strbuf.append("</b></td>");	

			strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.2) + "px; color: white;\" colspan=\"3\" " + colorbr2 + "><b>");
			strbuf.append(" EVAL ");
			strbuf.append("</b></td>");	

			strbuf.append("</tr>");
		}

		if (!decision.equals(""))
		{
			if (winnerSide.equals(MainConstants.getAKA_LABEL_TEXT()))
			{
				strbuf.append("<tr>");
				strbuf.append("<td align=\"center\" style=\"color: white\" colspan=\"" + colspan + "\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + ">");
				strbuf.append("<b>");
				// Points follow every decision in this version, red first for a red winner.
				strbuf.append("WINNER " + MainConstants.getAKA_LABEL_TEXT() + ": " + decision.toUpperCase() + "  " + AnzeigeMaster.getInstance().getAnzeige().getAkaPoints() + ":" + AnzeigeMaster.getInstance().getAnzeige().getAoPoints());
				strbuf.append("</b>");
				strbuf.append("</td>");
				strbuf.append("</tr>");
			}
			if (winnerSide.equals(MainConstants.getAO_LABEL_TEXT()))
			{
				strbuf.append("<tr>");
				strbuf.append("<td align=\"center\" style=\"color: white\" colspan=\"" + colspan + "\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + ">");
				strbuf.append("<b>");
				strbuf.append("WINNER " + MainConstants.getAO_LABEL_TEXT() + ": " + decision.toUpperCase() + "  " + AnzeigeMaster.getInstance().getAnzeige().getAoPoints() + ":" + AnzeigeMaster.getInstance().getAnzeige().getAkaPoints());
				strbuf.append("</b>");
				strbuf.append("</td>");
				strbuf.append("</tr>");
			}
		}

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" colspan=\"" + colspan  + "\" >");

		File sdlogo = new File("images/sd_contour_transp_320_33.png");
		if (sdlogo.exists())
		{
			strbuf.append("<span>");
			// The logo is a quarter of the names font size high, e.g. 12 x 121 for size 50.
			strbuf.append("<img src=\"file:" + sdlogo.getPath() + "\" border=\"0\" height=" + Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())/4 + " width=" + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*9.72/4.0) + ">");
			strbuf.append("</span>");
		}

		strbuf.append("</b>");	
		strbuf.append("</td>");	
		strbuf.append("</tr>");



		strbuf.append("</table>");


		if (AnzeigePropertiesHelper.getPpboxingenableboutreview().equals("true"))
		{
			// The label HTML is reused inline: its outer html tags are stripped so it can sit
			// inside this document, and each "width" attribute becomes "minwidth".
			String textlabelobserver = observerLabel.getText().replaceAll("<html>", "").replaceAll("</html>", "").replaceAll("width", "minwidth");
			strbuf.append(textlabelobserver);
			
			String textlabelevaluator = evaluatorLabel.getText().replaceAll("<html>", "").replaceAll("</html>", "").replaceAll("width", "minwidth");
			strbuf.append(textlabelevaluator);
		}

		strbuf.append("</html>");

		return strbuf.toString();

	}

	/**
	 * Builds the main-size score table like getScoresHtml, but never hides unconfirmed rounds,
	 * always prints points in the winner row and appends the observer and evaluator labels when
	 * bout review is enabled. It does not touch the small table.
	 */
	public String getScoresHtmlObserver(boolean showclub)
	{
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("<html>");

		strbuf.append("<table border=\"0\" cellpadding=5 cellspacing=5 " + "width=\"" + (int)(GrafikDeviceUtils.getDefaultScreenSizeExternal().getWidth()/1.05) + "\">");

		int colspan = 4;
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true"))
		{
			if (rows.size() > 0)
			{
				colspan = rows.get(0).size()-1;
			}
			else
			{
				colspan = 6;
			}
		}

		// head table
		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid\">");
		strbuf.append("R" + AnzeigeMaster.getInstance().getAnzeige().getMatchroundcomp().getActualRound());
		strbuf.append("</td>");

		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + (colspan-1) + "\">");
		strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getCatstr().toUpperCase());
		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; color: white; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*1.2) + "px;\" rowspan=\"2\"><b>");
		strbuf.append("<span id='time'>");
		strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getClock().getFormatedDateStringShort());
		strbuf.append("</span>");
		strbuf.append("</b></td>");

		strbuf.append("<td align=\"center\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
		strbuf.append("<b>");
		String flagaka = AnzeigeMaster.getInstance().getAnzeige().getFlagaka();
		if (showclub && !AnzeigeMaster.getInstance().getClub1str().equals(""))
		{
			strbuf.append(AnzeigeMaster.getInstance().getClub1str());
		}
		else
		{
			strbuf.append(flagaka);
		}
		String flagimage = getFlagImageHtml(flagaka);
		strbuf.append(flagimage);
		strbuf.append("</td>");

		strbuf.append("<td align=\"left\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + (colspan-2) + "\">");
		strbuf.append("<b>");

		if(AnzeigeMaster.getInstance().getAnzeige().getAkastr().indexOf("\n") > -1) {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAkastr().substring(0,AnzeigeMaster.getInstance().getAnzeige().getAkastr().indexOf("\n")).replace("\n", "").toUpperCase());
		} else {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAkastr().replace("\n", ", ").toUpperCase());
		}

		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
		strbuf.append("<b>");
		String flagao = AnzeigeMaster.getInstance().getAnzeige().getFlagao();
		if (showclub && !AnzeigeMaster.getInstance().getClub2str().equals(""))
		{
			strbuf.append(AnzeigeMaster.getInstance().getClub2str());
		}
		else
		{
			strbuf.append(flagao);
		}
		flagimage = getFlagImageHtml(flagao);
		strbuf.append(flagimage);
		strbuf.append("</td>");

		strbuf.append("<td align=\"left\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + (colspan-2) + "\">");
		strbuf.append("<b>");
		if(AnzeigeMaster.getInstance().getAnzeige().getAostr().indexOf("\n") > -1) {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAostr().substring(0,AnzeigeMaster.getInstance().getAnzeige().getAostr().indexOf("\n")).replace("\n", "").toUpperCase());
		} else {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAostr().replace("\n", ", ").toUpperCase());
		}
		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		for (int i = 0; i < colspan; i++)
		{
			strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
			strbuf.append("<b>");

			String colh = columnNames.get(i).toUpperCase();
			if (i == 0)
			{
				if (AnzeigeMaster.getInstance().getRefcodes().size() > 0)
				{
					if (showclub)
					{
						colh = AnzeigeMaster.getInstance().getRefclubs().get(0);
					}
					else
					{
						colh = AnzeigeMaster.getInstance().getRefcodes().get(0);
					}
					flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(0));
					colh = colh + flagimage;
				}
				else
				{
					if (AnzeigePropertiesHelper.getPpboxingshowibalogo().equals("true"))
					{
						File ibalogo = new File("images/iba-logo.png");
						if (ibalogo.exists())
						{
							colh = "<img src=\"file:" + ibalogo.getPath() + "\" border=\"0\">";
						}
					}
				}
			}
			else
			{
				if (colh.equals("J1"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 1)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(1);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(1);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(1));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J2"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 2)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(2);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(2);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(2));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J3"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 3)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(3);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(3);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(3));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J4"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 4)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(4);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(4);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(4));
						colh = colh + flagimage;
					}
				}
				if (colh.equals("J5"))
				{
					if (AnzeigeMaster.getInstance().getRefcodes().size() > 5)
					{
						if (showclub)
						{
							colh = AnzeigeMaster.getInstance().getRefclubs().get(5);
						}
						else
						{
							colh = AnzeigeMaster.getInstance().getRefcodes().get(5);
						}
						flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(5));
						colh = colh + flagimage;
					}
				}
			}
			strbuf.append(colh);
			strbuf.append("</b>");
			strbuf.append("</td>");
		}
		strbuf.append("</tr>");

		if (rows != null)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				// skip the BR row; bout review is rendered as its own row below
				if (!("" + rows.get(i).get(0)).equals("BR"))
				{
					strbuf.append("<tr>");
					boolean istotalrow = false;
					for (int j = 0; j < rows.get(i).size() - 1; j++)
					{
						if (("" + rows.get(i).get(j)).equals("TOTAL"))
						{
							istotalrow = true;
						}

						if (j == 0)
						{
							strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
						}
						else
						{
							strbuf.append("<td align=\"center\" style=\"border: 1px solid\">");
						}

						if (istotalrow && ("" + rows.get(i).get(j)).indexOf(":") > -1)
						{
							String total = "" + rows.get(i).get(j);

							// Only a cell in column 6 with every round recorded takes the
							// display's overall points instead of its stored text.
							if(j == 6 && refereescoresaka.size() == Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())) {
								total = AnzeigeMaster.getInstance().getAnzeige().getAkaPoints() + ":" + AnzeigeMaster.getInstance().getAnzeige().getAoPoints();
							}

							if (total.indexOf(":") > -1)
							{
								String parts[] = total.split(":");
								strbuf.append("<span style=\"background-color: " + MainConstants.getAKA_COLOR_HTML() + ";\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + ">" + AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTieDecisionRed(j) + parts[0] + "</span>");
								strbuf.append(":");
								strbuf.append("<span style=\"background-color: " + MainConstants.getAO_COLOR_HTML() +  ";\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + ">" + parts[1] + AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTieDecisionBlue(j) + "</span>");

								if(j == 6 && refereescoresaka.size() == Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) && 
										(AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka() > 0 || AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo() > 0 )) {
									strbuf.append(" BR");
								}
							}
							else
							{
								strbuf.append("");
							}
						}
						else
						{
							strbuf.append("" + rows.get(i).get(j));
						}
						strbuf.append("</td>");
					}
					strbuf.append("</tr>");
				}
			}
		}



		// Shown whenever the bout review total is positive, regardless of recorded or confirmed
		// rounds.
		if(AnzeigeMaster.getInstance().getAnzeige().getBRTotal() > 0)
		{
			String colorbr1 = "";
			String colorbr2 = "";

			strbuf.append("<tr>");

			strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
			strbuf.append("<b>");	
			strbuf.append("BOUT REVIEW");
			strbuf.append("</b>");
			strbuf.append("</td>");

			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka1() > 0)
			{
				colorbr1 = " bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " ";
			}
			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo1() > 0)
			{
				colorbr1 = " bgcolor=" + MainConstants.getAO_COLOR_HTML() + " ";
			}
			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAka2() > 0)
			{
				colorbr2 = " bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " ";
			}
			if (AnzeigeMaster.getInstance().getAnzeige().getBrscoreAo2() > 0)
			{
				colorbr2 = " bgcolor=" + MainConstants.getAO_COLOR_HTML() + " ";
			}

			strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px; color: white;\" colspan=\"3\" " + colorbr1 + "><b>");
			strbuf.append(" OBS ");
			strbuf.append("</b></td>");	

			strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px; color: white;\" colspan=\"3\" " + colorbr2 + "><b>");
			strbuf.append(" EVAL ");
			strbuf.append("</b></td>");	

			strbuf.append("</tr>");
		}

		if (!decision.equals(""))
		{
			if (winnerSide.equals(MainConstants.getAKA_LABEL_TEXT()))
			{
				strbuf.append("<tr>");
				strbuf.append("<td align=\"center\" style=\"color: white\" colspan=\"" + colspan + "\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + ">");
				strbuf.append("<b>");
				strbuf.append("WINNER " + MainConstants.getAKA_LABEL_TEXT() + ": " + decision.toUpperCase() + "  " + AnzeigeMaster.getInstance().getAnzeige().getAkaPoints() + ":" + AnzeigeMaster.getInstance().getAnzeige().getAoPoints());
				strbuf.append("</b>");
				strbuf.append("</td>");
				strbuf.append("</tr>");
			}
			if (winnerSide.equals(MainConstants.getAO_LABEL_TEXT()))
			{
				strbuf.append("<tr>");
				strbuf.append("<td align=\"center\" style=\"color: white\" colspan=\"" + colspan + "\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + ">");
				strbuf.append("<b>");
				strbuf.append("WINNER " + MainConstants.getAO_LABEL_TEXT() + ": " + decision.toUpperCase() + "  " + AnzeigeMaster.getInstance().getAnzeige().getAoPoints() + ":" + AnzeigeMaster.getInstance().getAnzeige().getAkaPoints());
				strbuf.append("</b>");
				strbuf.append("</td>");
				strbuf.append("</tr>");
			}
		}

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" colspan=\"" + colspan  + "\" >");

		File sdlogo = new File("images/sd_contour_transp_320_33.png");
		if (sdlogo.exists())
		{
			strbuf.append("<span>");
			strbuf.append("<img src=\"file:" + sdlogo.getPath() + "\" border=\"0\" height=" + Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())/2 + " width=" + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*9.72/2.0) + ">");
			strbuf.append("</span>");
		}

		strbuf.append("</b>");	
		strbuf.append("</td>");	
		strbuf.append("</tr>");



		strbuf.append("</table>");

		if (AnzeigePropertiesHelper.getPpboxingenableboutreview().equals("true"))
		{
			String textlabelobserver = observerLabel.getText().replaceAll("<html>", "").replaceAll("</html>", "").replaceAll("width", "minwidth");
			strbuf.append(textlabelobserver);
			
			String textlabelevaluator = evaluatorLabel.getText().replaceAll("<html>", "").replaceAll("</html>", "").replaceAll("width", "minwidth");
			strbuf.append(textlabelevaluator);
		}

		strbuf.append("</html>");

		return strbuf.toString();

	}

	/**
	 * Returns one vector per recorded round: the round number as text, then each judge's own score
	 * for that round as "red:blue", derived from the cumulative lists as in rebuildTableRows.
	 * Cumulative R1 10:9 and R2 19:19 give ["1", "10:9", ...] and ["2", "9:10", ...]; the result
	 * is empty when no round is recorded.
	 */
	public Vector<Vector<String>> getSCoresForSETPSS()
	{
		Vector<Vector<String>> scoredetails = new Vector<Vector<String>>();

		for (int j = 0; j < refereescoresaka.size(); j++)
		{

			Vector<String> subvector = new Vector<String>();
			subvector.add("" + (j + 1));

			for (int i = 0; i < refereescoresaka.get(j).size(); i++)
			{
				if (j > 0)
				{
					subvector.add(refereescoresaka.get(j).get(i) - refereescoresaka.get(j - 1).get(i) + ":" + (refereescoresao.get(j).get(i) - refereescoresao.get(j - 1).get(i)));
				}
				else
				{
					subvector.add(refereescoresaka.get(j).get(i) + ":" + refereescoresao.get(j).get(i));
				}
			}
			scoredetails.add(subvector);
		}

		return scoredetails;
	}

	public String getDecision()
	{
		return decision;
	}

	/**
	 * Returns the live list, so callers that change it change this panel's state and must keep the
	 * blue list and flags aligned.
	 */
	public ArrayList<ArrayList<Integer>> getRefereescoresaka()
	{
		return refereescoresaka;
	}

	/**
	 * Replaces the list itself, not its contents. The caller must keep refereescoresao and roundConfirmed the
	 * same length.
	 */
	public void setRefereescoresaka(ArrayList<ArrayList<Integer>> refereescoresaka)
	{
		this.refereescoresaka = refereescoresaka;
	}

	public ArrayList<ArrayList<Integer>> getRefereescoresao()
	{
		return refereescoresao;
	}

	/**
	 * Same rule as setRefereescoresaka; no rebuild follows, so the table shows the new data only
	 * after the next rebuildTableRows.
	 */
	public void setRefereescoresao(ArrayList<ArrayList<Integer>> refereescoresao)
	{
		this.refereescoresao = refereescoresao;
	}

	/**
	 * Returns a non-breaking space plus an image tag for images/flags/<flag>.gif, or an empty
	 * string when flag is empty or the file is missing. Height is 0.6 of the names font size and
	 * width 1.5 times that, so size 50 gives 45 x 30.
	 */
	private String getFlagImageHtml(String flag)
	{
		String flagtext = "";
		if (!flag.equals(""))
		{
			File flagimg = new File("images/flags/" + flag + ".gif");
			if (flagimg.exists())
			{
				flagtext += "&nbsp;";

				flagtext += "<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6*1.5) + " height=" + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + ">";
			}
		}
		return flagtext;
	}

	/**
	 * Same as getFlagImageHtml at half size: size 50 gives 22 x 15, the width 22.5 being
	 * truncated.
	 */
	private String getSmallFlagImageHtml(String flag)
	{
		String flagtext = "";
		if (!flag.equals(""))
		{
			File flagimg = new File("images/flags/" + flag + ".gif");
			if (flagimg.exists())
			{
				flagtext += "&nbsp;";

				flagtext += "<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.3*1.5) + " height=" + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.3) + ">";
			}
		}
		return flagtext;
	}


	/**
	 * Builds the officials screen: category, logo cell, both boxers, then one row per official,
	 * the first labelled REFEREE and the rest JUDGE 1, JUDGE 2 and so on, each with code or club,
	 * flag and upper-cased name. refclubs and refnames must hold at least as many entries as
	 * refcodes.
	 */
	private String getRefereesHtml(boolean showclub)
	{
		StringBuffer strbuf = new StringBuffer();

		strbuf.append("<html>");

		strbuf.append("<table border=\"0\" cellpadding=5 cellspacing=5 " + "width=\"" + (int)(GrafikDeviceUtils.getDefaultScreenSizeExternal().getWidth()/1.05) + "\">");

		int colspan = 4;
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true"))
		{
			if (rows.size() > 0)
			{
				// Unlike the score builders, colspan here counts the last cell of the first row
				// too, normally 8.
				colspan = rows.get(0).size();
			}
			else
			{
				colspan = 6;
			}
		}

		// head table
		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + colspan + "\">");
		strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getCatstr().toUpperCase());
		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; color: white; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*1.2) + "px;\" rowspan=\"2\"><b>");
		if (AnzeigePropertiesHelper.getPpboxingshowibalogo().equals("true"))
		{
			File ibalogo = new File("images/iba-logo.png");
			if (ibalogo.exists())
			{
				strbuf.append("<img src=\"file:" + ibalogo.getPath() + "\" border=\"0\">");
			}
		}
		strbuf.append("</b></td>");

		strbuf.append("<td align=\"center\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
		strbuf.append("<b>");
		String flagaka = AnzeigeMaster.getInstance().getAnzeige().getFlagaka();
		if (showclub && !AnzeigeMaster.getInstance().getClub1str().equals(""))
		{
			strbuf.append(AnzeigeMaster.getInstance().getClub1str());
		}
		else
		{
			strbuf.append(flagaka);
		}
		String flagimage = getFlagImageHtml(flagaka);
		strbuf.append(flagimage);
		strbuf.append("</td>");

		strbuf.append("<td align=\"left\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + (colspan-2) + "\">");
		strbuf.append("<b>");
		if(AnzeigeMaster.getInstance().getAnzeige().getAkastr().indexOf("\n") > -1) {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAkastr().substring(0,AnzeigeMaster.getInstance().getAnzeige().getAkastr().indexOf("\n")).replace("\n", "").toUpperCase());
		} else {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAkastr().replace("\n", ", ").toUpperCase());
		}
		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
		strbuf.append("<b>");
		String flagao = AnzeigeMaster.getInstance().getAnzeige().getFlagao();
		if (showclub && !AnzeigeMaster.getInstance().getClub2str().equals(""))
		{
			strbuf.append(AnzeigeMaster.getInstance().getClub2str());
		}
		else
		{
			strbuf.append(flagao);
		}
		flagimage = getFlagImageHtml(flagao);
		strbuf.append(flagimage);
		strbuf.append("</td>");

		strbuf.append("<td align=\"left\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + (colspan-2) + "\">");
		strbuf.append("<b>");
		if(AnzeigeMaster.getInstance().getAnzeige().getAostr().indexOf("\n") > -1) {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAostr().substring(0,AnzeigeMaster.getInstance().getAnzeige().getAostr().indexOf("\n")).replace("\n", "").toUpperCase());
		} else {
			strbuf.append(AnzeigeMaster.getInstance().getAnzeige().getAostr().replace("\n", ", ").toUpperCase());
		}
		strbuf.append("</td>");
		strbuf.append("</tr>");


		// body table
		for (int i = 0; i < AnzeigeMaster.getInstance().getRefcodes().size(); i++)
		{
			strbuf.append("<tr>");

			strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
			if (i == 0)
			{
				strbuf.append("REFEREE");
			}
			else
			{
				strbuf.append("JUDGE " + i);
			}
			strbuf.append("</td>");

			strbuf.append("<td align=\"center\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\">");
			if (showclub)
			{
				strbuf.append(AnzeigeMaster.getInstance().getRefclubs().get(i));
			}
			else
			{
				strbuf.append(AnzeigeMaster.getInstance().getRefcodes().get(i));
			}
			flagimage = getFlagImageHtml(AnzeigeMaster.getInstance().getRefcodes().get(i));
			strbuf.append(flagimage);
			strbuf.append("</td>");

			strbuf.append("<td align=\"left\" style=\"border: 1px solid; font-size: " + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*0.6) + "px;\" colspan=\"" + (colspan-2) + "\">");
			strbuf.append(AnzeigeMaster.getInstance().getRefnames().get(i).toUpperCase());
			strbuf.append("</td>");


			strbuf.append("</tr>");
		}

		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" colspan=\"" + colspan + "\" >");

		File sdlogo = new File("images/sd_contour_transp_320_33.png");
		if (sdlogo.exists())
		{
			strbuf.append("<span>");
			strbuf.append("<img src=\"file:" + sdlogo.getPath() + "\" border=\"0\" height=" + Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())/2 + " width=" + (int)(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*9.72/2.0) + ">");
			strbuf.append("</span>");
		}

		strbuf.append("</b>");	
		strbuf.append("</td>");	
		strbuf.append("</tr>");

		strbuf.append("</table>");

		strbuf.append("</html>");

		return strbuf.toString();
	}

	/**
	 * Returns a fixed two-line "BOUT" / "REVIEW" banner at three times the names font size, e.g.
	 * 150 px for size 50.
	 */
	private String getBoutReviewHtml()
	{
		StringBuffer strbuf = new StringBuffer();

		strbuf.append("<html>");

		strbuf.append("<table border=\"0\" cellpadding=5 cellspacing=5 " + "width=\"" + (int)(GrafikDeviceUtils.getDefaultScreenSizeExternal().getWidth()/1.05) + "\">");

		// head table
		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" style=\""  + "font-size: " + (Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames())*3) + "px;\">");
		strbuf.append("BOUT");
		strbuf.append("<br>");
		strbuf.append("REVIEW");			
		strbuf.append("</td>");
		strbuf.append("</tr>");

		strbuf.append("</table>");

		strbuf.append("</html>");

		return strbuf.toString();
	}


	/**
	 * Get judge scores
	 * 
	 */

	public void getAdjustedScoresFromTableRed(int judge)
	{
		try
		{

			ArrayList<Integer> refereescoresakanew = new ArrayList<Integer>();

			if (table.getRowCount() > 0 && refereescoresaka.size() > 0)
			{
				int total = 0;
				// Only rows up to the configured round count are read, so TOTAL, DED. and BR rows
				// never enter the sum.
				for (int i = 0; i < table.getRowCount() && i <= (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())-1) ; i++)
				{
					String scores = table.getValueAt(i, judge).toString();

					if (scores != null && scores.indexOf(":") > -1)
					{
						int scorered = 0;
						try
						{
							scorered = Integer.parseInt(scores.split(":")[0]);
						}
						catch (NumberFormatException e)
						{
							// do nothing
						}

						// Round scores 10, 9 and 10 give running totals 10, 19 and 29.
						int totalnew = scorered + total;
						refereescoresakanew.add(totalnew);

						total = totalnew;
					}
				}

				if (refereescoresakanew.size() > 0)
				{
					for (int i = 0; i < refereescoresakanew.size(); i++)
					{
						if (refereescoresaka.size() > i)
						{
							// Inserting at judge-1 pushes the old value to index judge, which
							// remove then drops, so the net effect is a replace: [10, 9, 10, 10,
							// 9] with judge 2 and total 19 becomes [10, 19, 10, 10, 9].
							refereescoresaka.get(i).add(judge-1, refereescoresakanew.get(i));
							refereescoresaka.get(i).remove(judge);
						}
					}
				}

				// Both display components get the last round's new total for this judge by the
				// same insert-and-remove replace.
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAkapoints().add(judge-1, refereescoresaka.get(refereescoresaka.size()-1).get(judge-1));
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAkapoints().remove(judge);

				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getAkapoints().add(judge-1, refereescoresaka.get(refereescoresaka.size()-1).get(judge-1));
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getAkapoints().remove(judge);
			}
			else
			{
				// With no recorded rounds, this judge's red points on both displays are set to 0.
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAkapoints().add(judge-1, 0);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAkapoints().remove(judge);

				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getAkapoints().add(judge-1, 0);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getAkapoints().remove(judge);
			}


		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Blue counterpart of getAdjustedScoresFromTableRed, reading the part after the colon; unlike
	 * the red version it swallows exceptions without printing them.
	 */
	public void getAdjustedScoresFromTableBlue(int judge)
	{
		try
		{

			ArrayList<Integer> refereescoresaonew = new ArrayList<Integer>();

			if (table.getRowCount() > 0 && refereescoresao.size() > 0)
			{
				int total = 0;
				for (int i = 0; i < table.getRowCount() && i <= (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())-1); i++)
				{
					String scores = table.getValueAt(i, judge).toString();

					if (scores != null && scores.indexOf(":") > -1)
					{
						int scoreblue = 0;
						try
						{
							scoreblue = Integer.parseInt(scores.split(":")[1]);
						}
						catch (NumberFormatException e)
						{
							// do nothing
						}

						int totalnew = scoreblue + total;
						refereescoresaonew.add(totalnew);

						total = totalnew;
					}
				}

				if (refereescoresaonew.size() > 0)
				{
					for (int i = 0; i < refereescoresaonew.size(); i++)
					{
						if (refereescoresao.size() > i)
						{
							refereescoresao.get(i).add(judge-1, refereescoresaonew.get(i));
							refereescoresao.get(i).remove(judge);
						}
					}
				}

				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAopoints().add(judge-1, refereescoresao.get(refereescoresao.size()-1).get(judge-1));
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAopoints().remove(judge);

				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getAopoints().add(judge-1, refereescoresao.get(refereescoresao.size()-1).get(judge-1));
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getAopoints().remove(judge);
			}
			else
			{
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAopoints().add(judge-1, 0);
				AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getAopoints().remove(judge);

				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getAopoints().add(judge-1, 0);
				AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getAopoints().remove(judge);
			}


		}
		catch (Exception e)
		{
			// do nothing
		}
	}

	/**
	 * Maps the winner box to "A" for red (index 1), "B" for blue (index 2), or an empty string for
	 * no choice.
	 */
	public String getManualWinner()
	{
		String winner = "";
		if (winnerBox.getSelectedIndex() == 1)
		{
			winner = "A";
			return winner;
		}
		if (winnerBox.getSelectedIndex() == 2)
		{
			winner = "B";
			return winner;
		}
		return winner;
	}

	/**
	 * Returns the chosen win type text, an empty string while the leading empty entry is selected.
	 */
	public String getManualWintype()
	{
		return wintypeBox.getSelectedItem().toString();
	}


	/**
	 * Accepts a score only while fewer are stored than the current round number: in round 2 with
	 * one score stored it is added, with two it is ignored. The label is redrawn and the log
	 * string sent as event 251.
	 */
	public void addObserverscore(int scorered, int scoreblue)
	{
		if (observerRedScores.size() < AnzeigeMaster.getInstance().getAnzeige().getMatchroundcomp().getActualRound())
		{
			observerRedScores.add(scorered);
			observerBlueScores.add(scoreblue);

			renderObserverscores();

			controller.notifyListeners(251, renderObserverscoresLog());
		}
	}

	/**
	 * Same rule as addObserverscore, applied to the evaluator lists.
	 */
	public void addEvaluatorscore(int scorered, int scoreblue)
	{
		if (evaluatorRedScores.size() < AnzeigeMaster.getInstance().getAnzeige().getMatchroundcomp().getActualRound())
		{
			evaluatorRedScores.add(scorered);
			evaluatorBlueScores.add(scoreblue);

			renderEvaluatorscores();

			controller.notifyListeners(251, renderEvaluatorscoresLog());
		}
	}

	/**
	 * Writes the observer label as a one-row HTML table: a heading cell, one cell per round
	 * colored by the side with more points (uncolored when equal), a total cell colored the same
	 * way, and a tie-vote cell when one is set. Scores 10:9 and 9:10 give a red cell, a blue cell
	 * and an uncolored TOTAL: 19:19.
	 */
	public void renderObserverscores()
	{

		StringBuffer strbuf = new StringBuffer();

		strbuf.append("<html>");

		strbuf.append("<table border=\"0\" cellpadding=" + 2 + " cellspacing=" + 2 + ">");
		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; color: white;\" width=100>");
		strbuf.append("OBSERVER SCORES:&nbsp;");
		strbuf.append("</td>");

		int totalred = 0;
		int totalblue = 0;

		for (int i = 0; i < observerRedScores.size(); i++)
		{
			if (observerRedScores.get(i) > observerBlueScores.get(i))
			{
				strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " width=50>");
				strbuf.append(String.valueOf(observerRedScores.get(i)) + ":" + String.valueOf(observerBlueScores.get(i)));
				strbuf.append("</td>");

			}
			if (observerRedScores.get(i) < observerBlueScores.get(i))
			{
				strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " width=50>");
				strbuf.append(String.valueOf(observerRedScores.get(i)) + ":" + String.valueOf(observerBlueScores.get(i)));
				strbuf.append("</td>");
			}
			if (observerRedScores.get(i) == observerBlueScores.get(i))
			{
				strbuf.append("<td align=\"center\" width=50>");
				strbuf.append(String.valueOf(observerRedScores.get(i)) + ":" + String.valueOf(observerBlueScores.get(i)));
				strbuf.append("</td>");
			}

			totalred += observerRedScores.get(i);
			totalblue += observerBlueScores.get(i);
		}

		if (totalred > totalblue)
		{
			strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " width=150>");
			strbuf.append("TOTAL: ");
			strbuf.append(totalred + ":" + totalblue);
			strbuf.append("</td>");
		}

		if (totalred < totalblue)
		{
			strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " width=150>");
			strbuf.append("TOTAL: ");
			strbuf.append(totalred + ":" + totalblue);
			strbuf.append("</td>");
		}

		if (totalred == totalblue)
		{
			strbuf.append("<td align=\"center\" width=150>");
			strbuf.append("TOTAL: ");
			strbuf.append(totalred + ":" + totalblue);
			strbuf.append("</td>");
		}
		if (observerTieDecision == 1)
		{
			strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " width=150>");
			strbuf.append("TIE VOTE: " + MainConstants.getAKA_LABEL_TEXT());
			strbuf.append("</td>");
		}
		if (observerTieDecision == 2)
		{
			strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " width=150>");
			strbuf.append("TIE VOTE: " + MainConstants.getAO_LABEL_TEXT());
			strbuf.append("</td>");
		}

		strbuf.append("</tr>");
		strbuf.append("</html>");

		observerLabel.setText(strbuf.toString());
	}

	/**
	 * Plain form for event 251, e.g. "OBSERVER SCORES|10:9|9:10|TOTAL: 19:19", with "|TIE VOTE: "
	 * and the side label added when a tie vote is set.
	 */
	public String renderObserverscoresLog()
	{

		StringBuffer strbuf = new StringBuffer();

		strbuf.append("OBSERVER SCORES");

		int totalred = 0;
		int totalblue = 0;

		for (int i = 0; i < observerRedScores.size(); i++)
		{
			strbuf.append("|" + String.valueOf(observerRedScores.get(i)) + ":" + String.valueOf(observerBlueScores.get(i)));
			totalred += observerRedScores.get(i);
			totalblue += observerBlueScores.get(i);
		}

		strbuf.append("|TOTAL: ");
		strbuf.append(totalred + ":" + totalblue);

		if (observerTieDecision == 1)
		{
			strbuf.append("|TIE VOTE: " + MainConstants.getAKA_LABEL_TEXT());
		}
		if (observerTieDecision == 2)
		{
			strbuf.append("|TIE VOTE: " + MainConstants.getAO_LABEL_TEXT());
		}


		return strbuf.toString();
	}


	/**
	 * Same layout as renderObserverscores, built from the evaluator lists and tie vote.
	 */
	public void renderEvaluatorscores()
	{

		StringBuffer strbuf = new StringBuffer();

		strbuf.append("<html>");

		strbuf.append("<table border=\"0\" cellpadding=" + 2 + " cellspacing=" + 2 + ">");
		strbuf.append("<tr>");
		strbuf.append("<td align=\"center\" bgcolor=#13172f style=\"border: 1px solid; color: white;\" width=100>");
		strbuf.append("EVALUATOR SCORES:");
		strbuf.append("</td>");

		int totalred = 0;
		int totalblue = 0;

		for (int i = 0; i < evaluatorRedScores.size(); i++)
		{
			if (evaluatorRedScores.get(i) > evaluatorBlueScores.get(i))
			{
				strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " width=50>");
				strbuf.append(String.valueOf(evaluatorRedScores.get(i)) + ":" + String.valueOf(evaluatorBlueScores.get(i)));
				strbuf.append("</td>");

			}
			if (evaluatorRedScores.get(i) < evaluatorBlueScores.get(i))
			{
				strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " width=50>");
				strbuf.append(String.valueOf(evaluatorRedScores.get(i)) + ":" + String.valueOf(evaluatorBlueScores.get(i)));
				strbuf.append("</td>");
			}
			if (evaluatorRedScores.get(i) == evaluatorBlueScores.get(i))
			{
				strbuf.append("<td align=\"center\" width=50>");
				strbuf.append(String.valueOf(evaluatorRedScores.get(i)) + ":" + String.valueOf(evaluatorBlueScores.get(i)));
				strbuf.append("</td>");
			}

			totalred += evaluatorRedScores.get(i);
			totalblue += evaluatorBlueScores.get(i);
		}

		if (totalred > totalblue)
		{
			strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " width=150>");
			strbuf.append("TOTAL: ");
			strbuf.append(totalred + ":" + totalblue);
			strbuf.append("</td>");
		}

		if (totalred < totalblue)
		{
			strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " width=150>");
			strbuf.append("TOTAL: ");
			strbuf.append(totalred + ":" + totalblue);
			strbuf.append("</td>");
		}

		if (totalred == totalblue)
		{
			strbuf.append("<td align=\"center\" width=150>");
			strbuf.append("TOTAL: ");
			strbuf.append(totalred + ":" + totalblue);
			strbuf.append("</td>");
		}
		if (evaluatorTieDecision == 1)
		{
			strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAKA_COLOR_HTML() + " width=150>");
			strbuf.append("TIE VOTE: " + MainConstants.getAKA_LABEL_TEXT());
			strbuf.append("</td>");
		}
		if (evaluatorTieDecision == 2)
		{
			strbuf.append("<td align=\"center\" style=\"color: white\" bgcolor=" + MainConstants.getAO_COLOR_HTML() + " width=150>");
			strbuf.append("TIE VOTE: " + MainConstants.getAO_LABEL_TEXT());
			strbuf.append("</td>");
		}

		strbuf.append("</tr>");
		strbuf.append("</html>");

		evaluatorLabel.setText(strbuf.toString());
	}

	/**
	 * Evaluator counterpart of renderObserverscoresLog, in the same pipe-separated form.
	 */
	public String renderEvaluatorscoresLog()
	{

		StringBuffer strbuf = new StringBuffer();

		strbuf.append("EVALUATOR SCORES");

		int totalred = 0;
		int totalblue = 0;

		for (int i = 0; i < evaluatorRedScores.size(); i++)
		{
			strbuf.append("|" + String.valueOf(evaluatorRedScores.get(i)) + ":" + String.valueOf(evaluatorBlueScores.get(i)));
			totalred += evaluatorRedScores.get(i);
			totalblue += evaluatorBlueScores.get(i);
		}

		strbuf.append("|TOTAL: ");
		strbuf.append(totalred + ":" + totalblue);

		if (evaluatorTieDecision == 1)
		{
			strbuf.append("|TIE VOTE: " + MainConstants.getAKA_LABEL_TEXT());
		}
		if (evaluatorTieDecision == 2)
		{
			strbuf.append("|TIE VOTE: " + MainConstants.getAO_LABEL_TEXT());
		}

		return strbuf.toString();
	}


	/**
	 * Sum of all observer red scores, 0 when none are stored.
	 */
	public int getTotalScoreObserverRed()
	{
		int total = 0;
		for (int i = 0; i < observerRedScores.size(); i++)
		{
			total += observerRedScores.get(i);
		}

		return total;
	}



	/**
	 * Sum of all observer blue scores, 0 when none are stored.
	 */
	public int getTotalScoreObserverBlue()
	{
		int total = 0;
		for (int i = 0; i < observerBlueScores.size(); i++)
		{
			total += observerBlueScores.get(i);
		}

		return total;
	}


	/**
	 * Sum of all evaluator red scores, 0 when none are stored.
	 */
	public int getTotalScoreEvaluatorRed()
	{
		int total = 0;
		for (int i = 0; i < evaluatorRedScores.size(); i++)
		{
			total += evaluatorRedScores.get(i);
		}

		return total;
	}


	/**
	 * Sum of all evaluator blue scores, 0 when none are stored.
	 */
	public int getTotalScoreEvaluatorBlue()
	{
		int total = 0;
		for (int i = 0; i < evaluatorBlueScores.size(); i++)
		{
			total += evaluatorBlueScores.get(i);
		}

		return total;
	}

	/**
	 * 0 clears the vote, 1 marks red and 2 blue; any other value shows no tie-vote cell. The label
	 * is redrawn and the log sent as event 251.
	 */
	public void setTieDecisionObserver(int tiedec)
	{
		observerTieDecision = tiedec;
		renderObserverscores();
		controller.notifyListeners(251, renderObserverscoresLog());
	}

	/**
	 * Same coding and effects as setTieDecisionObserver, for the evaluator.
	 */
	public void setTieDecisionEvaluator(int tiedec)
	{
		evaluatorTieDecision = tiedec;
		renderEvaluatorscores();
		controller.notifyListeners(251, renderEvaluatorscoresLog());
	}

	public int getTiedecobs() {
		return observerTieDecision;
	}

	public int getTiedeceva() {
		return evaluatorTieDecision;
	}

	public boolean isShowClub() {
		return showClubBox.isSelected();
	}

	/**
	 * round is 1-based, as in getTotalJudgeRoundRed: the sum of the rounds up to and including
	 * it, 0 for round 0, returned as a float.
	 */
	public float getTotalObserverRoundRed(int round) {
		int total = 0;
		for (int i = 0; (i < observerRedScores.size()) && i < round; i++)
		{
			total += observerRedScores.get(i);
		}

		return total;
	}

	/**
	 * Blue counterpart of getTotalObserverRoundRed: round 2 with scores 9, 10, 9 gives 19.
	 */
	public float getTotalObserverRoundBlue(int round) {
		int total = 0;
		for (int i = 0; (i < observerBlueScores.size()) && i < round; i++)
		{
			total += observerBlueScores.get(i);
		}

		return total;
	}

	/**
	 * Evaluator red sum over the first round entries, as in getTotalObserverRoundRed; 0 for round
	 * 0.
	 */
	public float getTotalEvaluatorRoundRed(int round) {int total = 0;
	for (int i = 0; (i < evaluatorRedScores.size()) && i < round; i++)
	{
		total += evaluatorRedScores.get(i);
	}

	return total;
	}

	/**
	 * Evaluator blue sum over the first round entries; a round beyond the stored count sums every
	 * entry.
	 */
	public float getTotalEvaluatorRoundBlue(int round) {
		int total = 0;
		for (int i = 0; (i < evaluatorBlueScores.size()) && i < round; i++)
		{
			total += evaluatorBlueScores.get(i);
		}

		return total;
	}

}
