/*
 * Declares the contract for a draw record: receiving a winner, six point values, a win type with
 * round counts, and a close check.
 */
package org.belrerio.setppboxing.anzeige.interfaces;

public interface IDrawRecord {

	public void setWinner(int showpopup, int winnerid, int matrix_y,
			int matrix_x);

	public void setPoints(int rt1_3, int rt1_2, int rt1_1, int rt2_1,
			int rt2_2, int rt2_3);

	public void setWintype(int iwintypeid, int matrix_y, int matrix_x,
			int p1rounds, int p2rounds, int round);

	public void checkCloseOnWinner();

}
