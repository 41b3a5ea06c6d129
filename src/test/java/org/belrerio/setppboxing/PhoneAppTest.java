/*
 * Drives the program's built-in web server as a judge's phone would, with plain HttpURLConnection
 * requests to localhost, and checks what the Swing side shows in return. TestProgram.start runs
 * once, so one program instance and one control panel are shared by every test. Phones pair
 * through /ppboxing/scoringAuth with the master's current PIN; only a device marked as assigned
 * may then post scores. Paired devices end up in the ppsetscoringappdevice setting, so after each
 * test the referee map is cleared and the setting found at start is written back and reloaded.
 * Tests that check scores call resetAll first, so points left by earlier tests cannot reach their
 * assertions.
 */
package org.belrerio.setppboxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.components.RefereeAppDeviceComponent;
import org.belrerio.setppboxing.anzeige.components.RefereePointsWindow;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.barcode.BarcodeDialog;

/**
 * The judges' phone app as the program's web server sees it: pairing, scores, score table. The
 * phone's part is played by plain HTTP requests.
 */
public class PhoneAppTest {

	/**
	 * Request paths are appended to this base, so every path passed to get or post must start with
	 * a slash.
	 */
	private static final String SERVER = "http://localhost:8080";
	/**
	 * Shared by all tests, because the program is started only once before them.
	 */
	private static AnzeigeControlPanel acp;
	private static String savedDevices;

	@BeforeAll
	public static void start() throws Exception {
		acp = TestProgram.start();
		// Read after the start, so it holds the device list the program loaded from its settings.
		savedDevices = AnzeigePropertiesHelper.getPpsetscoringappdevice();
	}

	/** Paired devices are saved in the setting ppsetscoringappdevice: put it back. */
	@AfterEach
	public void putDevicesBack() {
		// The order matters: the in-memory referees are cleared, the saved setting is restored and
		// written to the file, and only then are the referees rebuilt from that setting.
		AnzeigeMaster.getInstance().getReferees().clear();
		AnzeigePropertiesHelper.setPpsetscoringappdevice(savedDevices);
		AnzeigePropertiesHelper.saveAnzeigeProps();
		AnzeigeMaster.getInstance().loadRefereesFromProps();
	}

	@Test
	public void authenticationButtonShowsQrCodeWithUrlAndPinThatPairAPhone() throws Exception {
		// The click is queued rather than waited on, and the test then polls until the dialog
		// window exists.
		TestProgram.clickLater(TestProgram.field(deviceTab(), "authButton"));
		TestProgram.await(() -> TestProgram.window(BarcodeDialog.class) != null);
		BarcodeDialog dialog = TestProgram.window(BarcodeDialog.class);
		String url = AnzeigeMaster.getInstance().getServletScoringAuthUrlIP();
		String pin = "" + AnzeigeMaster.getInstance().getPin();
		// The labels must carry exactly the URL and PIN the master hands out, after the prefixes
		// "URL: " and "PIN: ".
		assertNotNull(TestProgram.component(dialog, JLabel.class, l -> ("URL: " + url).equals(l.getText())));
		assertNotNull(TestProgram.component(dialog, JLabel.class, l -> ("PIN: " + pin).equals(l.getText())));
		JLabel qrlabel = TestProgram.component(dialog, JLabel.class, l -> l.getIcon() != null);
		// The cast assumes the icon wraps a BufferedImage; any other image type fails here.
		BufferedImage qr = (BufferedImage) ((ImageIcon) qrlabel.getIcon()).getImage();
		// the image is the bare generated code, which the detector of camera pictures misreads now and then
		String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(qr))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		// The QR payload is a JSON object whose url and pin members must match the texts shown in
		// the labels.
		JsonObject scanned = JsonParser.parseString(code).getAsJsonObject();
		assertEquals(url, scanned.get("url").getAsString());
		assertEquals(pin, scanned.get("pin").getAsString());

		// the phone posts to the scanned address with the scanned PIN
		String[] answer = post(new URL(scanned.get("url").getAsString()).getPath(),
				form("pin", scanned.get("pin").getAsString(), "imei", "QR-PHONE", "refnr", "3"));
		// Pairing answers 201. The body is passed as the assertion message so that a failure shows
		// the server's text. Only the path of the scanned URL is used, because request always puts
		// SERVER in front of it.
		assertEquals("201", answer[0], answer[1]);
		TestProgram.click(TestProgram.button(dialog, "Close"));
		// Waiting until the dialog is gone keeps later tests from finding it.
		TestProgram.await(() -> TestProgram.window(BarcodeDialog.class) == null);
	}

	@Test
	public void twoPairedPhonesWaitInTheTabUntilAssigned() throws Exception {
		String[] answer1 = pair("PHONE-J1", "1");
		String[] answer2 = pair("PHONE-J2", "2");
		assertEquals("201", answer1[0], answer1[1]);
		assertEquals("201", answer2[0], answer2[1]);
		// A first pairing of a device is a plain 201 without the "Replace" text that a repeated
		// pairing gets.
		assertFalse(answer1[1].contains("Replace"), answer1[1]);

		RefereeAppDeviceComponent tab = deviceTab();
		// The list is refreshed before it is read, so that it holds the two pairings just made.
		TestProgram.click(TestProgram.field(tab, "refreshButton"));
		JList<String> list = TestProgram.field(tab, "refereeList");
		// Each entry reads "imei (Referee n) Assigned: flag", in the order of pairing.
		assertEquals("[PHONE-J1 (Referee 1) Assigned: false, PHONE-J2 (Referee 2) Assigned: false]", items(list).toString());

		// The selection is changed on the event thread. Selecting both rows lets one assign click
		// approve both devices.
		SwingUtilities.invokeAndWait(() -> list.setSelectedIndices(new int[] { 0, 1 }));
		TestProgram.click(TestProgram.field(tab, "assignButton"));
		assertEquals("[PHONE-J1 (Referee 1) Assigned: true, PHONE-J2 (Referee 2) Assigned: true]", items(list).toString());
		// The setting stores each device as imei,refnr,assigned, with the devices joined by
		// semicolons.
		assertEquals("PHONE-J1,1,true;PHONE-J2,2,true", AnzeigePropertiesHelper.getPpsetscoringappdevice());
	}

	@Test
	public void judgeScoreOpensJudgeScoresWindowAndSavedScoresReachTheScoreboards() throws Exception {
		resetAll();
		assign("PHONE-S1", "1");
		// Referee 1 sends red 10 and blue 9. An assigned device gets 200 with a fixed confirmation
		// text.
		String[] answer = post("/ppboxing/scoring", score("PHONE-S1", 1, 10, 9));
		assertEquals("200", answer[0], answer[1]);
		assertEquals("Scoring request successfully processed", answer[1]);

		// A received score opens the judge scores window. It shows one row per judge: the referee
		// number as text, then the red and blue scores as integers.
		TestProgram.await(() -> TestProgram.window(RefereePointsWindow.class) != null);
		RefereePointsWindow window = TestProgram.window(RefereePointsWindow.class);
		JXTable table = TestProgram.field(window, "table");
		TestProgram.await(() -> table.getRowCount() == 1);
		assertEquals("1", table.getValueAt(0, 0));
		assertEquals(10, table.getValueAt(0, 1));
		assertEquals(9, table.getValueAt(0, 2));

		// Saving moves the row onto the match overview and onto both scoreboards, at judge index 0
		// for referee 1, and it empties the pending points.
		TestProgram.click(TestProgram.button(window, "Save scores"));
		TestProgram.await(() -> acp.getMatchScoreOverview().getRefereescoresaka().size() == 1);
		assertEquals(10, acp.getAnzeigeSmall().getJudgePointsComponent().getScoreRed(0));
		assertEquals(9, acp.getAnzeigeSmall().getJudgePointsComponent().getScoreBlue(0));
		assertEquals(10, acp.getAnzeigeMain().getJudgePointsComponent().getScoreRed(0));
		assertEquals(9, acp.getAnzeigeMain().getJudgePointsComponent().getScoreBlue(0));
		assertTrue(AnzeigeMaster.getInstance().getRefereesPoints().isEmpty());
		SwingUtilities.invokeAndWait(window::close);
	}

	@Test
	public void checkStatusAnswersTheJudgesScores() throws Exception {
		resetAll();
		assign("PHONE-C2", "2");
		// Two control events with the values 10 and 8 set the scores of the second judge. The wait
		// makes sure they have reached the scoreboard before the phone asks.
		acp.getAnzeigeSmall().getAcontrol().notifyListeners(161, "10");
		acp.getAnzeigeSmall().getAcontrol().notifyListeners(162, "8");
		TestProgram.await(() -> acp.getAnzeigeSmall().getJudgePointsComponent().getScoreBlue(1) == 8);

		// A GET status query with request_type=scores answers 201 and a JSON object whose scores
		// member is "red:blue", here "10:8".
		String[] answer = get("/ppboxing/scoringCheckStatus?imei=PHONE-C2&refnr=2&request_type=scores");
		assertEquals("201", answer[0], answer[1]);
		JsonObject info = JsonParser.parseString(answer[1]).getAsJsonObject();
		assertEquals("10:8", info.get("scores").getAsString());
	}

	@Test
	public void scoreTableShowsRoundEndScoresWithImagesFromTheServer() throws Exception {
		resetAll();
		// These three events, the last with an empty value, put one round of scores into the
		// overview; the wait holds until it appears.
		acp.getAnzeigeSmall().getAcontrol().notifyListeners(157, "10");
		acp.getAnzeigeSmall().getAcontrol().notifyListeners(158, "9");
		acp.getAnzeigeSmall().getAcontrol().notifyListeners(250, "");
		TestProgram.await(() -> acp.getMatchScoreOverview().getRefereescoresaka().size() == 1);
		// A small placeholder PNG is written where the page's image points, so the server has a
		// file to deliver; the finally block deletes it.
		File logo = new File("images/sd_contour_transp_320_33.png");
		ImageIO.write(new BufferedImage(32, 4, BufferedImage.TYPE_INT_RGB), "png", logo);
		try {
			String[] answer = get("/ppboxing/scoretable");
			assertEquals("200", answer[0], answer[1]);
			String page = answer[1];
			// Round 1 shows 10:9. The logo is linked through the server's /ppboxing/images path
			// and never as a file: URL, and that path answers 200.
			assertTrue(page.contains("R1</td><td align=\"center\" style=\"border: 1px solid\">10:9</td>"), page);
			assertTrue(page.contains("<img src=\"/ppboxing/images/sd_contour_transp_320_33.png\""), page);
			assertFalse(page.contains("file:"), page);
			assertEquals("200", get("/ppboxing/images/sd_contour_transp_320_33.png")[0]);
		} finally {
			logo.delete();
		}
	}

	@Test
	public void pairingAndScoringMistakesAreRefused() throws Exception {
		String pin = "" + AnzeigeMaster.getInstance().getPin();
		// PIN plus one always differs from the real PIN.
		String wrongpin = "" + (AnzeigeMaster.getInstance().getPin() + 1);
		// Each refusal is a 400 with a reason text: a wrong PIN, referee number 9, or an empty
		// form. None of them registers the device.
		assertEquals("400 Invalid Pin", join(post("/ppboxing/scoringAuth", form("pin", wrongpin, "imei", "BAD-1", "refnr", "1"))));
		assertEquals("400 Referee number not valid", join(post("/ppboxing/scoringAuth", form("pin", pin, "imei", "BAD-1", "refnr", "9"))));
		assertEquals("400 No parameters sent", join(post("/ppboxing/scoringAuth", "")));
		assertFalse(AnzeigeMaster.getInstance().getReferees().containsKey("BAD-1"));

		// a waiting device may pair again and may not score
		assertEquals("201", pair("WAIT-1", "1")[0]);
		// Pairing an unassigned device again with another number gets 201 with the "Replace" text.
		// The device stays unassigned, so its score is refused and nothing is queued.
		assertEquals("201 Replace Device and Referee Number waiting for approval", join(pair("WAIT-1", "2")));
		assertEquals("400 No assignment for imei and referee", join(post("/ppboxing/scoring", score("WAIT-1", 2, 10, 9))));
		assertTrue(AnzeigeMaster.getInstance().getRefereesPoints().isEmpty());

		// an assigned device cannot be paired anew
		AnzeigeMaster.getInstance().getReferees().get("WAIT-1").setIsassigned(true);
		// Once the device is assigned, a new pairing is refused, and the device keeps referee
		// number 2 from its last accepted pairing.
		assertEquals("400 Device and Referee Number already assigned", join(pair("WAIT-1", "3")));
		assertEquals("2", AnzeigeMaster.getInstance().getReferees().get("WAIT-1").getRefnr());
	}

	// ---------------------------------------------------------------------------------------

	/** The control panel's reset of everything, answered with Yes. */
	private static void resetAll() throws Exception {
		// The click is queued because it opens a confirmation, which TestProgram.answer closes
		// with Yes. The wait lasts until the overview is empty and the judge scores read zero.
		TestProgram.clickLater(TestProgram.field(acp, "bresetall"));
		TestProgram.answer("Yes");
		TestProgram.await(() -> acp.getMatchScoreOverview().getRefereescoresaka().isEmpty()
				&& acp.getAnzeigeSmall().getJudgePointsComponent().getScoreRed(0) == 0
				&& acp.getAnzeigeSmall().getJudgePointsComponent().getScoreBlue(1) == 0);
	}

	private static String[] pair(String imei, String refnr) throws Exception {
		// The PIN is read anew on each call; the result is the status and the body as given by
		// request.
		return post("/ppboxing/scoringAuth", form("pin", "" + AnzeigeMaster.getInstance().getPin(), "imei", imei, "refnr", refnr));
	}

	/** Pairs the phone and approves it as the operator would in the tab. */
	private static void assign(String imei, String refnr) throws Exception {
		assertEquals("201", pair(imei, refnr)[0]);
		// The assigned flag is set on the referee entry directly instead of through the tab, so
		// the device may score at once.
		AnzeigeMaster.getInstance().getReferees().get(imei).setIsassigned(true);
	}

	private static String score(String imei, int referee, int red, int blue) {
		// The values are put into the JSON unescaped, so an imei must not contain quotes or
		// backslashes.
		return "{\"identifier\":\"ScoreAction\",\"scoreName\":\"resultinput\",\"imei\":\"" + imei
				+ "\",\"referee\":" + referee + ",\"scoreValue\":" + red + ",\"scoreValue2\":" + blue + "}";
	}

	/**
	 * The arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at
	 * the missing value. Only values are URL-encoded, for example ("pin","12","imei","A B") gives
	 * "pin=12&imei=A+B".
	 */
	private static String form(String... keyvalues) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keyvalues.length; i += 2) {
			if (sb.length() > 0) sb.append('&');
			sb.append(keyvalues[i]).append('=').append(URLEncoder.encode(keyvalues[i + 1], "UTF-8"));
		}
		return sb.toString();
	}

	private static String join(String[] answer) {
		// For example a status of 400 and a body of "Invalid Pin" become "400 Invalid Pin".
		return answer[0] + " " + answer[1];
	}

	private static String[] get(String path) throws Exception {
		return request(path, null);
	}

	private static String[] post(String path, String body) throws Exception {
		return request(path, body);
	}

	/** Status code and the trimmed answer text. */
	private static String[] request(String path, String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(SERVER + path).openConnection();
		// A null body means GET. Any body, even an empty one, makes a POST, so post(path, "")
		// still sends a request with no parameters.
		if (body != null) {
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			// A body starting with '{' is sent as JSON; any other body is sent as form data.
			con.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
			try (OutputStream out = con.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Asking for the status code sends the request. Statuses of 400 and above carry their text
		// in the error stream, which may be null, and then the body is empty.
		int status = con.getResponseCode();
		InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			// Reading stops when read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) text.write(buf, 0, n);
			in.close();
		}
		// Trimming removes trailing line breaks, so the exact comparisons in the tests work.
		return new String[] { "" + status, new String(text.toByteArray(), StandardCharsets.UTF_8).trim() };
	}

	private static RefereeAppDeviceComponent deviceTab() {
		// The device tab is found as a component inside the control panel's window.
		return TestProgram.component(acp, RefereeAppDeviceComponent.class);
	}

	private static List<String> items(JList<String> list) {
		ListModel<String> model = list.getModel();
		List<String> items = new ArrayList<String>();
		// The model's entries are copied in order, so the list's content can be compared as one
		// string.
		for (int i = 0; i < model.getSize(); i++) items.add(model.getElementAt(i));
		return items;
	}

}
