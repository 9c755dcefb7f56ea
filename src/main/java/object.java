/*
 * Models a leaf node of the frame hierarchy that holds only slots: built from a name or a parsed
 * token list, written as a bracketed name-plus-slots string, and shown in a Swing panel whose
 * buttons edit it. display must run first, since it stores the tree that later edits redraw.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class object extends frame{
	//constructor
	public object(String me){
		super(me);
	}
	//constructor
	public object(ListToken objectification){
		this(objectification.head().getMe());
		// The second token is the slot list, each entry a feature/value pair; a null, non-list or
		// empty list adds nothing.
		getSlotList(objectification.tail().head());
	}
	//generate string representation of the current object (including this object's slot representation by frame)
	public String StringRep(){
		String temp = "[";
		temp = temp.concat(name+",");
		// With name cat and slot color:black this gives "[cat,[[color,black]]]"; no slots gives
		// "[cat,[]]".
		temp = temp.concat(super.StringRep());
		temp = temp.concat("]");		
		return temp;
	}

	private SemaTree holder = null;
	private void update(){
		if (holder != null){
			holder.nodeInfo.setViewportView(display(holder));
			holder.nodeInfo.revalidate();
		}
	}
	public void addSlotClicked(){
		String newSlot = JOptionPane.showInputDialog("Please enter slot in the form \"feature:value\"");
		if (newSlot == null){
			// dialog was cancelled
		} else if(newSlot.indexOf(':') == -1){
			JOptionPane.showMessageDialog(holder, "Wrong format - please try again!");
		} else {		
			// Splits at the first colon, so "a:b:c" gives feature a and value b:c.
			addSlot(newSlot);
		}
		// Runs even after cancel, and does nothing before display has set holder.
		update();
	}
	public void renameClicked(){
		String nName = JOptionPane.showInputDialog("Please enter new name", name);
		if (nName != null)changeName(nName);
		update();
	}
	public JPanel display(SemaTree callerTree){	
		holder = callerTree;
		JPanel returner = new JPanel(new GridLayout(2,1));	
		JTextArea info = new JTextArea(getStringSlots(), 5, callerTree.textareaWidth);
		info.setEditable(false);
		returner.add(info);
		
		JPanel buttons = new JPanel(new GridLayout(4,1));		
		JButton rename = new JButton("rename me");
		rename.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				renameClicked();
			}
		});
		buttons.add(rename);
		
		JButton slot = new JButton("add/change/overwrite feature");
		slot.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addSlotClicked();
			}
		});
		buttons.add(slot);
		returner.add(buttons);
		return returner;
	}
}
