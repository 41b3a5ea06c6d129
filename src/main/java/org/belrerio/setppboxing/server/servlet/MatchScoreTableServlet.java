package org.belrerio.setppboxing.server.servlet;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.components.MatchScoreOverview;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Score Observer Service: the round end scores as a web page (link in the Round End Scores tab)
 * GET: the page
 * POST: NONE!!!!
 */
public class MatchScoreTableServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		try {
			MatchScoreOverview mso = AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview();
			String scores = mso.getScoresHtmlObserver(mso.isShowClub());
			// the table is built for the info screen: images are local files there, here they
			// come from the web server's images folder (/ppboxing/images)
			scores = scores.replace("file:images" + File.separator, "/ppboxing/images/");
			// The table comes as a whole Swing HTML document. Its html tags are dropped so it can
			// sit inside this page's body.
			scores = scores.replace("<html>", "").replace("</html>", "");
			// Falls back to 20 px when the setting is missing or is not a number.
			int fontsize = 20;
			try {
				fontsize = Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames());
			} catch (Exception e) {
			}
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("<!DOCTYPE html>");
			strbuf.append("<html><head>");
			strbuf.append("<meta charset=\"UTF-8\">");
			strbuf.append("<title>SET Point Panel Boxing - Score Observer</title>");
			strbuf.append("</head>");
			// same colours and font as the info screen on the main screen
			strbuf.append("<body style=\"background-color: #0d1164; color: white; font-family: Dialog, sans-serif; font-weight: bold; font-size: " + fontsize + "px;\">");
			strbuf.append(scores);
			strbuf.append("</body></html>");

			response.setContentType("text/html");
			response.setCharacterEncoding("UTF-8");
			//Set http reponse status to 200: Ok
			response.setStatus(200);
			response.getWriter().println(strbuf.toString());
		} catch (Exception e) {
			response.setContentType("text/html");
			//Set http reponse status to 400: Bad Request
			response.setStatus(400);
			response.getWriter().println("Error creating score table");
		}
	}

	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		// POST is always refused with 400.
		response.setStatus(400);
		response.getWriter().println("Score Table POST is not Implemented");
	}

}
