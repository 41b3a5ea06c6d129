package org.belrerio.setppboxing.server.servlet;

import javax.servlet.http.HttpServlet;

public class MatchScoreTableServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

}
