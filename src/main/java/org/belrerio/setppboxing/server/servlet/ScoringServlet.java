/*
 * Takes referee scoring input as a single JSON line posted by a device and records it on the
 * shared AnzeigeMaster state. The message must mention ScoreAction and is then parsed into a
 * ScoringObject. Input is handled only when the point-mode property is "true". A "resultinput"
 * message stores a judge's full score, or adds observer or evaluator scores to the match score
 * overview. A "point" or "SITCLIENT" message adds a single red or blue point to the judge map
 * while the clock runs. GET only acknowledges.
 */
package org.belrerio.setppboxing.server.servlet;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.beans.ScoringObject;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * input from referees comes here
 */
public class ScoringServlet extends HttpServlet {

  public final static String SERVLET_URL = "scoring";

  protected void doGet(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException, IOException {

    response.setContentType("text/html");
    //Set http reponse status to 200: Ok
    response.setStatus(200);
    response.getWriter().println("Scoring Request GET 200");
  }

  protected void doPost(HttpServletRequest request,
                        HttpServletResponse response) throws ServletException, IOException {
    try {
      // Only the first line of the body is read, so the JSON must arrive on one line.
      BufferedReader br =new BufferedReader(new InputStreamReader(request.getInputStream()));

      String message = "";
      if (br != null) {
        message = br.readLine();
      }
      // ScoreAction is found by plain substring search anywhere in the text, not as a parsed
      // field.
      if (message != null && !message.trim().equals("") && message.indexOf("ScoreAction")>-1) {
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        // Malformed JSON throws JsonParseException and gets 400 in the catch; well-formed JSON
        // that is not an object throws IllegalStateException and gets 500.
        String json = jsonParser.parse(message).getAsJsonObject().toString(); 
        ScoringObject obj=gson.fromJson(json, ScoringObject.class);
        // The battery level is passed on before any mode or assignment check, so even a message
        // rejected later still reports it.
        if (json.indexOf("batterylevel")>-1) {
          AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113, "batterylevel,"+obj.getReferee()+","+obj.getBatterylevel());
        }
        obj.printObject();
        boolean hasvalidscorer=false;
        // With point mode off, hasvalidscorer stays false and every message ends in 400 "Request
        // Json not valid".
        if (AnzeigePropertiesHelper.getPpboxingenablepointmode().equals("true")) {

          if (obj.getScoreName().equals("resultinput")) {
            hasvalidscorer=true;
            if (AnzeigeMaster.getInstance().hasAssignedImeiReferee(obj.getImei(), obj.getReferee()+"")) {
              // referees below 6 are judges, 6 is the observer and 7 the weight class evaluator
              if (obj.getReferee()<6) {
                // Replaces the referee's whole entry, dropping any points summed from earlier
                // "point" messages.
                AnzeigeMaster.getInstance().getRefereesPoints().put(obj.getReferee(),obj); // map with referee points
                AnzeigeMaster.getInstance().showRefereePointsWindow();
              } else {
                if (obj.getReferee()==6) {
                  // Both values are rounded to the nearest whole number, for example 9.5 becomes
                  // 10.
                  AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().addObserverscore(Math.round(obj.getScoreValue()),Math.round(obj.getScoreValue2()));
                  
                }
                if (obj.getReferee()==7) { 
                  AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().addEvaluatorscore(Math.round(obj.getScoreValue()),Math.round(obj.getScoreValue2()));
                  
                }
              }
              response.setContentType("text/html");
              //Set http reponse status to 200: Ok
              response.setStatus(200);
              response.getWriter().println("Scoring request successfully processed");
            } else {
              response.setContentType("text/html");
              //Set http reponse status to 400: Bad Request
              response.setStatus(400);
              response.getWriter().println("No assignment for imei and referee");
            }
          }
          
          if (obj.getScoreName().equals("point") || obj.getScoreName().equals("SITCLIENT")) {
            hasvalidscorer=true;
            if (AnzeigeMaster.getInstance().hasAssignedImeiReferee(obj.getImei(), obj.getReferee()+"")) {
              // Points are only accepted while the clock runs; otherwise the reply is 400 "Not
              // allowed to score".
              if (AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue()) {
            	// A scorer containing "RED" scores 1:0 and one containing "BLUE" scores 0:1. If
            	// both appear, BLUE wins because it is checked second; if neither does, the values
            	// are kept as sent.
            	if (obj.getScorer().indexOf("RED")>-1) { obj.setScoreValue(1); obj.setScoreValue2(0); }
            	if (obj.getScorer().indexOf("BLUE")>-1) { obj.setScoreValue(0); obj.setScoreValue2(1);  }
            	// Renamed so the stored entry is labelled as manual input.
            	obj.setScoreName("resultinput_manual");
	            // add the point to the referee's stored points, one request at a time
            	synchronized (AnzeigeMaster.getInstance().getRefereesPoints()) {
            	// The first point for a referee stores this object itself, and later points add
            	// into it. For example, a stored 3:2 plus a RED point becomes 4:2. The lock makes
            	// concurrent point requests add one after another.
            	if (AnzeigeMaster.getInstance().getRefereesPoints().containsKey(obj.getReferee())) {
                  ScoringObject obj2=AnzeigeMaster.getInstance().getRefereesPoints().get(obj.getReferee());
                  obj2.setScoreValue(obj2.getScoreValue()+obj.getScoreValue());
                  obj2.setScoreValue2(obj2.getScoreValue2()+obj.getScoreValue2());
                } else {
                  AnzeigeMaster.getInstance().getRefereesPoints().put(obj.getReferee(),obj);
                }
            	}
                // The window is refreshed after the lock is released.
                AnzeigeMaster.getInstance().showRefereePointsWindow();
            	response.setContentType("text/html");
            	//Set http reponse status to 200: Ok
            	response.setStatus(200);
              response.getWriter().println("Scoring request successfully processed");
              } else {
                response.setContentType("text/html");
                //Set http reponse status to 400: Bad Request
                response.setStatus(400);
                response.getWriter().println("Not allowed to score");
              }
            } else {
              response.setContentType("text/html");
              //Set http reponse status to 400: Bad Request
              response.setStatus(400);
              response.getWriter().println("No assignment for imei and referee");
            }
          } 
        }
        // Covers messages whose score name matches neither handled name, and all messages when
        // point mode is off.
        if (!hasvalidscorer) {
          response.setContentType("text/html");
          //Set http reponse status to 400: Bad Request
          response.setStatus(400);
          response.getWriter().println("Request Json not valid");
        }
      } else {
        response.setContentType("text/html");
        //Set http reponse status to 400: Bad Request
        response.setStatus(400);
        response.getWriter().println("Request Json not valid");
      }
    } catch (Exception e) {
      e.printStackTrace();
      // If writing the error reply also fails, that IOException is dropped.
      try {
        response.setContentType("text/html");
        //Set http reponse status to 400: Bad Request for a message that is no JSON, else 500: Internal Server Error
        response.setStatus(e instanceof JsonParseException ? 400 : 500);
        response.getWriter().println("Error processing scoring");
      } catch (IOException e1) {
      }
    }
  }

}
