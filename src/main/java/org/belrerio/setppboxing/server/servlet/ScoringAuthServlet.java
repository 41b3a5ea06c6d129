package org.belrerio.setppboxing.server.servlet;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setppboxing.anzeige.beans.ScoringAuthObject;

/**
 * Auth Servlet
 * GET: NONE!!!!
 * POST: pin, imei und refnr
 *       a valid request registers the device with the referee number, waiting for the
 *       approval in the SETScoring APP Device Assignment tab
 */
public class ScoringAuthServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		// GET is always refused with 400.
		response.setStatus(400);
		response.getWriter().println("Scoring Auth GET is not Implemented");
	}

	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		try {
			Map<String, String[]> paramap = request.getParameterMap();
			// A request without parameters gets 400 without building a ScoringAuthObject.
			if (paramap.size() > 0) {
				ScoringAuthObject sao = new ScoringAuthObject();
				sao.mapObject(paramap);
				// isValidObject registers the device, so it is called only once (printObject
				// would call it a second time)
				if (sao.isValidObject()) {
					System.out.println("Scoring Auth: imei " + sao.getImei() + " referee " + sao.getRefnr() + " waiting for approval");
					response.setContentType("text/html");
					//Set http reponse status to 201: Created
					response.setStatus(201);
					// A comment set during validation replaces the default reply text.
					if (sao.getComment() != null) {
						response.getWriter().println(sao.getComment());
					} else {
						response.getWriter().println("Device and Referee Number waiting for approval");
					}
				} else {
					System.out.println("Scoring Auth: imei " + sao.getImei() + " referee " + sao.getRefnr() + " refused: " + sao.getComment());
					response.setContentType("text/html");
					//Set http reponse status to 400: Bad request
					response.setStatus(400);
					// The comment carries the reason for the refusal back to the device.
					response.getWriter().println(sao.getComment());
				}
			} else {
				response.setContentType("text/html");
				//Set http reponse status to 400: Bad request
				response.setStatus(400);
				response.getWriter().println("No parameters sent");
			}
		} catch (Exception e) {
			response.setContentType("text/html");
			response.setStatus(400);
			response.getWriter().println("Error processing authentication");
		}
	}

}
