/*
 * Answers a referee device's GET poll about its assignment and, when a request_type parameter is
 * present, returns that referee's current score as JSON and records any tie decision it sends. The
 * request parameters are mapped into a ScoringAuthObject. Its validity and the AnzeigeMaster
 * assignment lists choose the reply: score JSON with status 201, the scoring URL/IP with 200,
 * "Waiting for assignment" with 202, or a 400 message. Scores come from the judge points component
 * for referees 1 to 5, and from the match score overview for 6 (observer) and 7 (evaluator). POST
 * is always refused with 400.
 */
package org.belrerio.setppboxing.server.servlet;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.beans.ScoringAuthObject;

/**
 * Check Status Servlet
 * GET: imei und refereenumber
 *      to check, if assignment for this apparat is ok
 *      if not ok send info to imei and referee
 * POST: NONE!!!!
 */
public class ScoringCheckstatusServlet extends HttpServlet {

  public final static String SERVLET_URL = "scoringCheckStatus";
  
  @Override
  protected void doGet(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException, IOException {
    
    try {
      // Every branch below depends on a display being present; when getAnzeige() returns null,
      // none of the writes below run.
      if (AnzeigeMaster.getInstance().getAnzeige()!=null) {
        Map<String, String[]> paramap=request.getParameterMap();
        if (paramap.size()>0) {
          ScoringAuthObject sao=new ScoringAuthObject();
          sao.mapObjectSimple(paramap);
          sao.printObjectSimple();
          // A valid object leads to the assignment check; an invalid one still gets a 202 if the
          // imei/referee pair is known but not yet assigned.
          if (sao.isValidObjectSimple()) { 
            if (AnzeigeMaster.getInstance().hasAssignedImeiReferee(sao.getImei(),sao.getRefnr())) {
              // Only the presence of the key matters; its value is never read.
              if (paramap.containsKey("request_type")) {
                response.setContentType("text/json");
                //Set http reponse status to 201: Created
                response.setStatus(201);
                // These defaults stay in the reply when the referee number is not numeric, lies
                // outside 1 to 7, or a lookup throws, because the catch below is empty.
                String scores="0:0";
                int akascore=0;
                int aoscore=0;
                try {
                  // Judges are numbered from 1 but stored from index 0, so referee "3" reads
                  // getScoreRed(2) and getScoreBlue(2). The display string uses the plain score
                  // getters, while akascore and aoscore use the "real" getters; both are sent, as
                  // "scores" and "realscores".
                  if (Integer.parseInt(sao.getRefnr())<6) {  
                    scores=AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getScoreRed(Integer.parseInt(sao.getRefnr())-1)+":"+AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getScoreBlue(Integer.parseInt(sao.getRefnr())-1);
                    akascore=AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getRealScoreRed(Integer.parseInt(sao.getRefnr())-1);
                    aoscore= AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getRealScoreBlue(Integer.parseInt(sao.getRefnr())-1);
                  } else {
                    if (Integer.parseInt(sao.getRefnr())==6) {  
                      scores=AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalScoreObserverRed()+":"+AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalScoreObserverBlue();
                      akascore=AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalScoreObserverRed();
                      aoscore=AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalScoreObserverBlue();
                    }
                    if (Integer.parseInt(sao.getRefnr())==7) {  
                      scores=AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalScoreEvaluatorRed()+":"+AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalScoreEvaluatorBlue();
                      akascore=AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalScoreEvaluatorRed();
                      aoscore=AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTotalScoreEvaluatorBlue();
                    }
                  }
                } catch(Exception ec){
                  
                }
                // Stays 0 unless the tie test for this referee's role below passes.
                int istie=0;
                try {
                  // The decision is stored before the reply is built, so a referee that has just
                  // sent one gets istie 0 in the same response.
                  if (paramap.containsKey("tiedecision")) {  
                    System.out.println("tie decision judge "+sao.getRefnr()+" "+paramap.get("tiedecision")[0]);
                    if (Integer.parseInt(sao.getRefnr())<6) {
                      // The tie map is keyed by the 1-based referee number, unlike the 0-based
                      // score index above. Both displays, anzeige and anzeigebig, get the same
                      // entry and recount their rounds, so they stay in step before listeners are
                      // notified.
                      AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().put(Integer.parseInt(sao.getRefnr()), Integer.parseInt(paramap.get("tiedecision")[0]));
                      // update rounds that all tie decisions are reflected in the count
                      AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().updateRounds();
                      AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().getTiedecisions().put(Integer.parseInt(sao.getRefnr()), Integer.parseInt(paramap.get("tiedecision")[0]));
                      // update rounds that all tie decisions are reflected in the count
                      AnzeigeMaster.getInstance().getAnzeigebig().getJudgePointsComponent().updateRounds();
                      AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(41, "");
                      AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(113,  "update scores");
                    } else {
                      // Parsed before the referee number is checked, so a non-numeric value fails
                      // with 400 for every referee; a number above 7 parses but stores nothing.
                      int  tiedecision=Integer.parseInt(paramap.get("tiedecision")[0]);
                      if (Integer.parseInt(sao.getRefnr())==6) {  
                        AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().setTieDecisionObserver(tiedecision);
                      }
                      if (Integer.parseInt(sao.getRefnr())==7) { 
                        AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().setTieDecisionEvaluator(tiedecision);
                      }
                    }
                  }
                } catch(Exception ec){
                  // Any failure while storing the decision ends the request here, with no score
                  // JSON. Updates already made before the failure are not undone.
                  response.setContentType("text/html");
                  //Set http reponse status to 400: Bad request
                  response.setStatus(400);
                  response.getWriter().println("Tie decision not valid");
                  return;
                }
                // The referee number is parsed here outside the inner try blocks, so a non-numeric
                // value reaches the outer catch and replaces the 201 with a 400.
                if (Integer.parseInt(sao.getRefnr())<6) {
                  // Example: real scores 10:10 in decision mode with no stored decision give istie
                  // 1. A 0:0 score is never a tie, because both scores must be above zero.
                  if (akascore>0 && aoscore>0 && akascore==aoscore && AnzeigeMaster.getInstance().isDecisionmode() && !AnzeigeMaster.getInstance().getAnzeige().getJudgePointsComponent().getTiedecisions().containsKey(Integer.parseInt(sao.getRefnr()))) {
                    istie=1;
                  }
                  // The JSON is built by string concatenation, and round and category are always
                  // empty.
                  String scoreinfo="{\"type\":\"scoreinfo\",\"scores\":\""+scores+"\",\"realscores\":\""+akascore+":"+aoscore+"\",\"round\":\"\",\"category\":\"\",\"istie\":\""+istie+"\" }";
                  response.getWriter().println(scoreinfo);
                } else {
                  if (Integer.parseInt(sao.getRefnr())==6) {
                    // Here a tie decision value of 0 counts as no decision, so the observer is
                    // asked again. Referee numbers above 7 match neither branch and get status 201
                    // with no body.
                    if (akascore>0 && aoscore>0 && akascore==aoscore && AnzeigeMaster.getInstance().isDecisionmode() && AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTiedecobs()==0) {
                      istie=1;
                    }
                    String scoreinfo="{\"type\":\"scoreinfo\",\"scores\":\""+scores+"\",\"realscores\":\""+akascore+":"+aoscore+"\",\"round\":\"\",\"category\":\"\",\"istie\":\""+istie+"\" }";
                    response.getWriter().println(scoreinfo);
                  }
                  if (Integer.parseInt(sao.getRefnr())==7) {
                    if (akascore>0 && aoscore>0 && akascore==aoscore && AnzeigeMaster.getInstance().isDecisionmode() && AnzeigeMaster.getInstance().getAcp().getMatchScoreOverview().getTiedeceva()==0) {
                      istie=1;
                    }
                    String scoreinfo="{\"type\":\"scoreinfo\",\"scores\":\""+scores+"\",\"realscores\":\""+akascore+":"+aoscore+"\",\"round\":\"\",\"category\":\"\",\"istie\":\""+istie+"\" }";
                    response.getWriter().println(scoreinfo);
                  }
                }
              } else {
                response.setContentType("text/html");
                response.setStatus(200);
                // An assigned device that sends no request_type gets the scoring server address
                // instead of scores.
                response.getWriter().println(AnzeigeMaster.getInstance().getServletScoringUrlIP());  
              }
            } else {
              response.setContentType("text/html");
              response.setStatus(200);
              // A valid but unassigned pair gets the same address reply with 200.
              response.getWriter().println(AnzeigeMaster.getInstance().getServletScoringUrlIP());              
            }
          } else {
            if (AnzeigeMaster.getInstance().hasImeiReferee(sao.getImei(),sao.getRefnr())) {
              response.setContentType("text/html");
              //Set http reponse status to 202: Accepted
              response.setStatus(202);
              response.getWriter().println("Waiting for assignment");
            } else {
              response.setContentType("text/html");
              //Set http reponse status to 400: Bad request
              response.setStatus(400);
              response.getWriter().println("Imei and referee not in assigment list");
            }
          }
        } else {
          response.setContentType("text/html");
          //Set http reponse status to 400: Bad request
          response.setStatus(400);
          response.getWriter().println("No parameters sent");
        }
      }
    } catch (Exception e) {
      // Any other exception gives the same text as a request without parameters.
      response.setContentType("text/html");
      response.setStatus(400);
      response.getWriter().println("No parameters sent");
    }
  }

  @Override
  protected void doPost(HttpServletRequest request,
          HttpServletResponse response) throws ServletException, IOException {
    // Every POST gets 400; only GET carries the status protocol.
    response.setContentType("text/html");
    response.setStatus(400);
    response.getWriter().println("Scoring Check Status POST is not Implemented");
  }
  
}
