/*
 * Holds one device's registration request: a pin, a referee number, a device identifier, an
 * assigned flag and a status text. The caller fills the fields from request parameter arrays with
 * mapObject or mapObjectSimple, then calls the matching validation method. Each failed check
 * writes its reason into comment, so a caller can read comment after a false result. isValidObject
 * does more than check: on success it adds or replaces this object in the AnzeigeMaster referee
 * registry, keyed by imei.
 */
package org.belrerio.setppboxing.anzeige.beans;

import java.util.Iterator;
import java.util.Map;

import org.belrerio.setppboxing.anzeige.constants.MainConstants;

public class ScoringAuthObject {

	private String pin;
	private String refnr;
	private String imei;
	private boolean isassigned;
	/**
	 * Status text set by the validation methods, and null until one of them sets it.
	 */
	private String comment;

	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getRefnr() {
		return refnr;
	}
	public void setRefnr(String refnr) {
		this.refnr = refnr;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public boolean isIsassigned() {
		return isassigned;
	}
	public void setIsassigned(boolean isassigned) {
		this.isassigned = isassigned;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Maps a request parameter map to the ScoringAuthObject
	 * 
	 * @param params
	 */
	public void mapObject(Map<String, String[]> params){
		// An empty map leaves every field unchanged. Only the first element of each value array is
		// used, and keys other than the three shown are ignored. If a value array is empty or
		// null, the exception is swallowed and that field keeps its previous value.
		if(params.size()>0){
			Iterator<String> parmap = params.keySet().iterator();
			while(parmap.hasNext()){
				String key = parmap.next();
				if(key.equals("pin")){
					try{
						this.setPin(params.get(key)[0]);
					}catch(Exception err){}
				}
				if(key.equals("imei")){
					try{
						this.setImei(params.get(key)[0]);
					}catch(Exception err){}
				}
				if(key.equals("refnr")){
					try{
						this.setRefnr(params.get(key)[0]);
					}catch(Exception err){}
				}
			}
		}
	}

	/**
	 * Maps a request parameter map to the ScoringAuthObject but without PIN
	 * 
	 * @param params
	 */
	public void mapObjectSimple(Map<String, String[]> params){
		// The pin key is ignored here, so pin keeps whatever value it already had.
		if(params.size()>0){
			Iterator<String> parmap = params.keySet().iterator();
			while(parmap.hasNext()){
				String key = parmap.next();
				if(key.equals("imei")){
					try{
						this.setImei(params.get(key)[0]);
					}catch(Exception err){}
				}
				if(key.equals("refnr")){
					try{
						this.setRefnr(params.get(key)[0]);
					}catch(Exception err){}
				}
			}
		}
	}

	/**
	 * Check if the mapped object is valid
	 * 
	 * @return true if valid
	 */
	public boolean isValidObject(){
		// Blankness is tested on the trimmed value, but parseInt gets the untrimmed string, so "
		// 3" passes this check and then fails as not an integer.
		if( this.pin != null && !this.pin.trim().equals("") &&
				this.imei != null && !this.imei.trim().equals("")&&
				this.refnr != null && !this.refnr.trim().equals("")){
			int refnrint = 0;
			int pinint = 0;
			try{ refnrint = Integer.parseInt(this.refnr);
			} catch (NumberFormatException e) {
				this.comment = "Referee number is no Integer";
				return false;
			}
			try{ pinint = Integer.parseInt(this.pin);
			} catch (NumberFormatException e) {
				this.comment = "Pin number is no Integer";
				return false;
			}
			// The referee number must lie in 1..REFEREE_MAX inclusive; with a maximum of 3, "3"
			// passes while "0" and "4" fail.
			if(refnrint>0 && refnrint <= MainConstants.getREFEREE_MAX()){
				if(pinint == AnzeigeMaster.getInstance().getPin()){
					if(AnzeigeMaster.getInstance().getReferees().containsKey(this.imei)){
						// An existing entry for the same imei that is already assigned blocks the
						// request. An unassigned one is swapped for this object, which keeps
						// isassigned as mapped, false unless set.
						if(AnzeigeMaster.getInstance().getReferees().get(this.imei).isIsassigned()){
							this.comment = "Device and Referee Number already assigned";
							return false;
						}else{
							AnzeigeMaster.getInstance().removeReferee(this.imei);
							AnzeigeMaster.getInstance().addReferee(this);
							this.comment = "Replace Device and Referee Number waiting for approval";
						}
					}else{
						// On a first registration comment is not written, so it keeps any earlier
						// value or stays null.
						AnzeigeMaster.getInstance().addReferee(this);		//Register the requested device and refeee number
					}
					return true;
				}else{
					this.comment = "Invalid Pin ";
					return false;
				}
			}else{
				this.comment = "Referee number not valid";
				return false;
			}
		}else{
			this.comment = "Required value is NULL";
			return false;
		}
	}
	
	/**
	 * Check if the mapped object is valid but without PIN
	 * 
	 * @return true if valid
	 */
	public boolean isValidObjectSimple(){
		// Checks only presence and the referee range; the pin is not tested and nothing is
		// registered with AnzeigeMaster.
		if( this.imei != null && !this.imei.trim().equals("")&&
				this.refnr != null && !this.refnr.trim().equals("")){
			int refnrint = 0;
			try{ refnrint = Integer.parseInt(this.refnr);
			} catch (NumberFormatException e) {
				this.comment = "Referee number is no Integer";
				return false;
			}
			if(refnrint>0 && refnrint <= MainConstants.getREFEREE_MAX()){
					return true;
			}else{
				this.comment = "Referee number not valid";
				return false;
			}
		}else{
			this.comment = "Required value is NULL";
			return false;
		}
	}

	
	public void printObject(){
		System.out.println("Mapped SET PP Boxing Scoring Auth Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: "+this.getImei());
		System.out.println("pin: "+this.getPin());
		System.out.println("refnr: "+this.getRefnr());
		System.out.println("isassigned: "+this.isIsassigned());
		// This call runs the full validation, so printing can register or replace this object in
		// the master registry and overwrite comment before it is printed below.
		System.out.println("isvalid: "+this.isValidObject());
		System.out.println("comment: "+this.getComment());
		System.out.println("-----------------------------");
	}
	
	public void printObjectSimple(){
		System.out.println("Mapped SET PP Boxing Scoring Auth Object:");
		System.out.println("-----------------------------");
		System.out.println("imei: "+this.getImei());
		System.out.println("refnr: "+this.getRefnr());
		// Runs only the format and range checks, so printing here has no registry side effect.
		System.out.println("isvalid: "+this.isValidObjectSimple());
		System.out.println("comment: "+this.getComment());
		System.out.println("-----------------------------");
	}

}
