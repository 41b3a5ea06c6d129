/*
 * Mutable holder for one scoring record: string fields, an int referee number and three float
 * values, each reached through a getter and setter. printObject writes every field to standard
 * output under a fixed header. No field is checked or derived here; the object holds exactly what
 * its setters were given.
 */
package org.belrerio.setppboxing.anzeige.beans;

public class ScoringObject {

	private String expire;
	private String generated;
	private String identifier;
	private String scorer;
	private String mobileIp;
	private String ms;
	private String scoreName;
	/**
	 * Defaults to 0 until set, since there is no constructor that assigns it.
	 */
	private int referee;
	/**
	 * Like scoreValue2 and batterylevel, this starts at 0.0f, so an unset value can't be told
	 * apart from a real zero.
	 */
	private float scoreValue;
	private String imei;
	private float scoreValue2;
	private float batterylevel;

	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	public String getGenerated() {
		return generated;
	}
	public void setGenerated(String generated) {
		this.generated = generated;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getScorer() {
		return scorer;
	}
	public void setScorer(String scorer) {
		this.scorer = scorer;
	}
	public String getMobileIp() {
		return mobileIp;
	}
	public void setMobileIp(String mobileIp) {
		this.mobileIp = mobileIp;
	}
	public String getMs() {
		return ms;
	}
	public void setMs(String ms) {
		this.ms = ms;
	}
	public String getScoreName() {
		return scoreName;
	}
	public void setScoreName(String scoreName) {
		this.scoreName = scoreName;
	}
	public int getReferee() {
		return referee;
	}
	public void setReferee(int referee) {
		this.referee = referee;
	}
	public float getScoreValue() {
		return scoreValue;
	}
	public void setScoreValue(float scoreValue) {
		this.scoreValue = scoreValue;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}

	public float getScoreValue2() {
		return scoreValue2;
	}
	public void setScoreValue2(float scoreValue2) {
		this.scoreValue2 = scoreValue2;
	}

	public float getBatterylevel() {
		return batterylevel;
	}
	public void setBatterylevel(float batterylevel) {
		this.batterylevel = batterylevel;
	}

	
	/**
	 * String fields that were never set print as "null" because they are concatenated without a
	 * check.
	 */
	public void printObject(){
		System.out.println("Mapped SET PP Boxing Scoring Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: "+this.getImei());
		System.out.println("referee: "+this.getReferee());
		System.out.println("expire: "+this.getExpire());
		System.out.println("generated: "+this.getGenerated());
		System.out.println("identifier: "+this.getIdentifier());
		System.out.println("scorer: "+this.getScorer());
		System.out.println("mobileIp: "+this.getMobileIp());
		System.out.println("ms: "+this.getMs());
		// The printed label reads scorerName, but the value comes from the scoreName field.
		System.out.println("scorerName: "+this.getScoreName());
		System.out.println("scoreValue: "+this.getScoreValue());
		System.out.println("scoreValue2: "+this.getScoreValue2());
		System.out.println("batterylevel: "+this.getBatterylevel());
		System.out.println("-----------------------------");
	}

}
