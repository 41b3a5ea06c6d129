/*
 * A Swing panel that lists the scoring-app devices held in AnzeigeMaster's referee map. It lets
 * the operator mark selected devices as assigned, remove them, reload the list, or open the QR
 * authentication dialog. refreshList fills two parallel vectors from the map keys: imeis holds the
 * keys and refereeLabels holds the display text at the same index. assignSelected and
 * removeSelected map the JList's selected indices back through imeis, so they depend on the list
 * as last filled by refreshList. Each Assign or Remove click refreshes the list afterwards.
 */
package org.belrerio.setppboxing.anzeige.components;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.beans.ScoringAuthObject;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;
import org.belrerio.setppboxing.anzeige.utils.GenericYesNoOption;
import org.belrerio.setppboxing.barcode.BarcodeDialog;
import org.belrerio.setppboxing.swing.components.ScoringDeviceListRenderer;

public class RefereeAppDeviceComponent extends JPanel{
	private static final long serialVersionUID = -3543036327030311388L;
	private JList<String> refereeList;
    /**
     * Holds the keys of the referee map in the same order as refereeLabels, so selected index i
     * stands for imeis.get(i). Only refreshList fills these two vectors, and it fills them
     * together.
     */
    private Vector<String> imeis=new Vector<String>();
    private Vector<String> refereeLabels=new Vector<String>();
    private JButton refreshButton;
    private JButton assignButton;
    private JButton removeButton;
	private JButton authButton;
    
    public RefereeAppDeviceComponent (){
        initComponent();
        refreshList();
    }
    
    public void initComponent() {
        setLayout(new BorderLayout());
        refereeList =new JList<String>();
	    refereeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    ListCellRenderer<Object> renderer=new ScoringDeviceListRenderer();
	    refereeList.setCellRenderer(renderer);
	    add(new JScrollPane(refereeList),BorderLayout.CENTER);
	    
	    refereeList.addMouseListener(new MouseAdapter() {
    		@Override
	    	public void mouseClicked(MouseEvent evt){
	    		// A double-click presses the Assign button, so it acts on every row that is
	    		// selected at that moment.
	    		if(evt.getClickCount()==2){
	    			assignButton.doClick();
	    		}
	    		
	    	}
	    }
	    );
	    
	    JPanel psouth=new JPanel();
	    
	 /* ************************************************
	  * The Auth Button on the DeviceComponent Panel	
	  * ************************************************/
	    
	    authButton = new JButton("Authentication");
	    authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
	    authButton.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent event) {
	    		// While the embedded web server runs, the QR dialog opens. Otherwise the operator
	    		// is asked, and only answer 0 from GenericYesNoOption stops and then starts the
	    		// server. No dialog follows the restart.
	    		if (AnzeigeMaster.getInstance().isJettyServerRunning()) {	    			
	    			BarcodeDialog barcodeDialog = new BarcodeDialog();
	    			barcodeDialog.setVisible(true);		    			
	    		}else{
	    			if (GenericYesNoOption.option("Server is NOT running! Do you want to try to restart the Webserver for the SETScoring APP?")==0){
	    				AnzeigeMaster.getInstance().stopJettyServer();
	    				AnzeigeMaster.getInstance().startJettyServer();
		    			}
	    		}
        }
    });
	    psouth.add(authButton);

	    refreshButton=new JButton("Refresh");
	    refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
	    refreshButton.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent event){
	    		refreshList();
	    		
	    	}
	    });
	    psouth.add(refreshButton);
		    
	    assignButton= new JButton("Assign");
	    assignButton.setIcon(new ImageIcon("images/tick.png"));
	    assignButton.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent event){
	    		assignSelected();
	    		// The list is rebuilt after the change so the labels show the new assigned flags.
	    		refreshList();
	    		
	    	}
	    });
	    psouth.add(assignButton);
	    
	    removeButton= new JButton("Remove");
	    removeButton.setIcon(new ImageIcon("images/delete.png"));
	    removeButton.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent event){
	    		removeSelected();
	    		refreshList();
	    		
	    	}
	    });
	    psouth.add(removeButton);
	   
	    add(psouth,BorderLayout.SOUTH);
	    
    }
    
    private void refreshList(){
    	imeis.clear();
	    refereeLabels.clear();
	    // Each label joins the key, the referee number and the assigned flag, for example "<imei>
	    // (Referee 2) Assigned: false".
	    Iterator<String> refs =AnzeigeMaster.getInstance().getReferees().keySet().iterator();
		while(refs.hasNext()){
		    String imei=refs.next();
		    imeis.add(imei);
	        refereeLabels.add(imei +
	        		" (Referee "+
	        		AnzeigeMaster.getInstance().getReferees().get(imei).getRefnr()+
	        		") Assigned: "+AnzeigeMaster.getInstance().getReferees().get(imei).isIsassigned());
		 }
		refereeList.setListData(refereeLabels);
	    	    
    }
    private void assignSelected(){
    	if(refereeList.getSelectedIndices().length>0){
    		int[] indices=refereeList.getSelectedIndices();
    		for(int i=0;i<indices.length;i++){
    			ScoringAuthObject sao=AnzeigeMaster.getInstance().getReferees().get(imeis.get(indices[i]));
    			// A device is assigned only if it is not assigned yet and hasAssignedReferee
    			// returns false for its referee number. Each rejected entry opens its own error
    			// window, and the message says which of the two checks failed.
    			if(!sao.isIsassigned()
    					&& !AnzeigeMaster.getInstance().hasAssignedReferee(sao.getRefnr())){
    				sao.setIsassigned(true);
    					
    			}
    			else {
    				if (sao.isIsassigned()){
    					new FehlerFenster("Entry "+sao.getImei() +" Referee "+sao.getRefnr()+ " is already assigned!");		
    				}
    				else {
    					new FehlerFenster(" Referee "+sao.getRefnr()+ " is already assigned!");
    				}
    			}
    		}
    		// Saving runs once after the loop, even when every selected entry was rejected.
    		AnzeigeMaster.getInstance().saveRefereesToProps();
    	}
    }
    
    private void removeSelected(){
    	if(refereeList.getSelectedIndices().length>0){
    		int[] indices=refereeList.getSelectedIndices();
    		// The indices are read before the loop, and imeis stays unchanged while removing, so
    		// each index still points at the key shown when the selection was made.
    		for(int i=0;i<indices.length;i++){
    	    	AnzeigeMaster.getInstance().removeReferee(imeis.get(indices[i]));
    		}
    	}
    }

}
