import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A concept is a frame that also holds direct subclasses and direct instances. Every child added
 * here gets this concept as its myParent.
 */
public class concept extends frame {
	public final boolean debug = false;
	public ArrayList has_subclass; //list containing all the subclasses of this concept	
	public ArrayList instances;//list containing all the instances of this concept	
	
	//constructor	
	public concept(String me){
		super(me);
		has_subclass = new ArrayList();
		instances = new ArrayList();
	}
	
	//constructor	
	public concept (ListToken conceptification){
		this(conceptification.head().getMe()); //"super"
		getSlotList(conceptification.tail().head());
		// Each nested subclass is built completely, with its own children, before it is linked
		// here.
		getSubclassList(conceptification.tail().tail().head());
		getInstancesList(conceptification.tail().tail().tail().head());
	}
	
	//reads all the subclasses, creates the according objects and adds them to the list of children
	public void getSubclassList(ListToken subclassification){
		// A missing, non-list or empty section ends the recursion, so that part just stays empty.
		// There is one call per element, so stack depth grows with list length.
		if(subclassification==null)return;
		if(!subclassification.isList())return;
		if (subclassification.isEmpty())return;
		ListToken add = subclassification.head();
		addSubclass(new concept(add));
		getSubclassList(subclassification.tail());		
	}
	
	//reads all the instances, creates the according objects and adds them to the list of instances
	public void getInstancesList(ListToken instancification){
		// Same stopping rules as getSubclassList.
		if(instancification==null)return;
		if(!instancification.isList())return;
		if (instancification.isEmpty())return;
		ListToken add = instancification.head();
		addInstance(new object(add));
		getInstancesList(instancification.tail());		
	}
	
	//reasoning assistant
	/* if the id appears in the question, removes it and checks the remaining words
	 * in order; the first word naming a subclass or instance of this concept
	 * is answered, otherwise null is returned
	*/	
	public String subReason2(String id, String question, String txt){
		// indexOf also matches inside longer words, so this only decides whether the scan runs.
		// Only an id bounded by whitespace is removed.
		if (question.indexOf(id) != -1) {
			String cleared = question.replaceAll("\\s"+id+"\\s", " ");
			String[] words = cleared.split("\\s+");
			ArrayList instances = getAllInst();
			ArrayList subclasses = getAllSub();
			String replacer;
			for (int i=0; i<(words.length); i++) {
				// frame.equals compares names ignoring case, so a word matches a descendant
				// whatever its case. For each word, subclasses are tried before instances.
				if (subclasses.contains(new frame(words[i]))){
					replacer = words[i]+" is a subclass of "+name+".";
					return replacer;
				}
				if (instances.contains(new frame(words[i]))){
					replacer = words[i]+" is an instance of "+name+".";
					return replacer;
				}
			}	
			return null;
		}	
		return null;																	
	}
	
	//question word extraction and answer creation
	//overrides frame.reason(String, String)	
	public String reason(String question, String txt){
		String result = "?";
		// Slot answers from frame.reason take precedence over membership and listing answers.
		if ((result = super.reason(question, txt)) != "?") return result;
		String replacer;
		// Names and keywords are searched in upper case, so only an upper-cased question matches.
		if (question.indexOf(name.toUpperCase()) != -1) { //this concept is referred to
			question = question.replaceAll("[?,.!]", " ").replaceAll("\\s"+Pattern.quote(this.name.toUpperCase())+"\\s", " ").replaceAll("\\sTHE\\s", " ").replaceAll("\\sWHAT\\s", " ");
			String temp = null;
			// Order matters: the first id that yields an answer wins.
			if ((temp = subReason2("HAS", question, txt)) != null) return temp;
			if ((temp = subReason2("HAVE", question, txt)) != null) return temp;
			if ((temp = subReason2("IS", question, txt)) != null) return temp;
			if ((temp = subReason2("ARE", question, txt)) != null) return temp;
			if ((temp = subReason2("CAN", question, txt)) != null) return temp;
			// Lists instances of the whole subtree. An entry held by a subclass is tagged, e.g.
			// "All the instances of animal are: [rex (is a dog),tom]".
			if (question.indexOf("INSTANCE") != -1){
				replacer = "All the instances of "+this.name+" are: [";
				Object[] instances = getAllInst().toArray();
				if (instances.length == 0) return replacer.concat("]");
				for (int i=0; i<(instances.length-1); i++){
					if (((object)instances[i]).myParent.name != name)
							replacer = replacer.concat(instances[i]+" (is a "+((object)instances[i]).myParent.name+"),");
							else replacer = replacer.concat(instances[i]+",");}
				if (((object)instances[instances.length-1]).myParent.name != name)
					replacer = replacer.concat(instances[instances.length-1]+" (is a "+((object)instances[instances.length-1]).myParent.name+")");
				else replacer = replacer.concat(instances[instances.length-1]+"");
				replacer = replacer.concat("]");
				return replacer;
			}
			// Only direct subclasses are listed here, unlike the instance listing.
			if (question.indexOf("SUBCLASS") != -1){
				replacer = "The direct subclasses of "+this.name+" are: [";
				Object[] subclasses = has_subclass.toArray();
				if (subclasses.length == 0) return replacer.concat("]");
				for (int i=0; i<(subclasses.length-1); i++)
						replacer = replacer.concat(subclasses[i]+",");
				replacer = replacer.concat(subclasses[subclasses.length-1]+"]");
				return replacer;
			}
			return "?";	
		}
		else{																														//(if referred to, then return the answer immediately)
			// Not named here, so direct instances are asked first, then direct subclasses. Each
			// subclass repeats this, so the subtree is searched depth-first and the first non-"?"
			// answer wins.
			Object[] instances = this.instances.toArray();														//extract all instances and check if they have that answer... if so, return
			for (int i=0; i<instances.length; i++){
				String hilfe = ((frame)instances[i]).reason(question, txt);
				if(!hilfe.equals("?"))return hilfe;
			}
			Object[] subconcepts = this.has_subclass.toArray();													//the same for all direct subclasses
			for (int i=0; i<subconcepts.length; i++){
				String hilfe = ((frame)subconcepts[i]).reason(question, txt);
				if(!hilfe.equals("?"))return hilfe;
			}
			return "?";																											//if no one gave a definitive answer to my question...I don't know.
		}
	}
	
	
	
	//getter methods
	//returns all the instances of this Object (also subclass instances, not only direct ones!)
	public ArrayList getAllInst(){
		// Cloned so the addAll below does not grow this concept's own list. Order is own
		// instances, then each subclass's in turn.
		ArrayList returner = (ArrayList)instances.clone();
		Object[] subclasses = this.has_subclass.toArray();
		for (int i=0; i<subclasses.length; i++)
			returner.addAll(((concept)subclasses[i]).getAllInst());
		return returner;
	}
	
	//getter methods
	//returns all the subclasses of this Object (also subclasses of subclasses, not only direct ones!)
	public ArrayList getAllSub(){
		// Direct subclasses come first, then each one's descendants, e.g. A with B,C and B with D
		// gives [B,C,D].
		ArrayList returner = (ArrayList)has_subclass.clone();		
		Object[] subclasses = this.has_subclass.toArray();
		for (int i=0; i<subclasses.length; i++)
			returner.addAll(((concept)subclasses[i]).getAllSub());
		return returner;		
	}
	
	
	
	//setter methods
	//makes this object a subclass of the provided one
	public void setSuperClass(concept superClass){
		this.myParent = superClass;
		// contains uses frame.equals, so a subclass with the same name, ignoring case, is not
		// linked twice.
		if (!superClass.has_subclass.contains(this)){		// if this is not yet linked from the superclass...
			superClass.has_subclass.add(this);				// link it!
		}
	}
	
	//makes this object a superclass of the provided one
	public void addSubclass(frame subClass){
		// myParent is set even when an equal-named child is already linked and this one is not
		// added.
		subClass.myParent = this;
		if (!has_subclass.contains(subClass)){		// if this is not yet linked from the superclass...
			has_subclass.add(subClass);				// link it!
		}
	}
	
	//adds an instance to this concept
	public void addInstance(frame instance){
		instance.myParent = this;
		if(!instances.contains(instance)){
			instances.add(instance);
		}
	}
	
	//writer methods
	//generates a string represantation of (pure) SUBCLASS(ES) of the current object
	public String SubclassRep(){
		// Writes [rep,rep,...] with no trailing comma; empty gives "[]".
		if (has_subclass.isEmpty())return "[]";
		Object[] subclaz = has_subclass.toArray();
		String temp = "[";
		for (int i = 0; i<subclaz.length-1; i++){
			temp = temp.concat(((concept)subclaz[i]).StringRep()+",");	
		}
		temp = temp.concat(((concept)subclaz[subclaz.length-1]).StringRep());
		temp = temp.concat("]");
		return temp;
	}

	//generates a string represantation of INSTANCES of the current object
	public String InstancesRep(){
		if (instances.isEmpty())return "[]";
		Object[] insts = instances.toArray();
		String temp = "[";
		for (int i = 0; i<insts.length-1; i++){
			temp = temp.concat(((object)insts[i]).StringRep()+",");	
		}
		temp = temp.concat(((object)insts[insts.length-1]).StringRep());
		temp = temp.concat("]");
		return temp;
	}
	
	//generates a string represantation of the current object
	public String StringRep(){
		// The layout [name,slots,subclasses,instances] matches what the ListToken constructor
		// reads.
		String temp = "[";
		temp = temp.concat(name+",");
		temp = temp.concat(super.StringRep()+",");
		temp = temp.concat(SubclassRep()+",");
		temp = temp.concat(InstancesRep());
		temp = temp.concat("]");		
		return temp;
	}
	
	/*
	 * Gui related methods...
	 */
	private SemaTree holder = null;
	/**
	 * holder is set only by display, so before the first display this does nothing. The panel is
	 * rebuilt so the slot text shows the change.
	 */
	private void update(){
		if (holder != null){
			holder.nodeInfo.setViewportView(display(holder));
			holder.nodeInfo.revalidate();
		}
	}
	/**
	 * Structural changes need the tree redrawn, not just the info panel.
	 */
	private void updateTree(){
		if (holder != null)holder.updateTree();
	}
	public void addSlotClicked(){
		String newSlot = JOptionPane.showInputDialog("Please enter slot in the form \"feature:value\"");
		// Checked here so the user gets a dialog instead of addSlot's stderr message. A cancelled
		// dialog (null) adds nothing.
		if((newSlot!=null)&&(newSlot.indexOf(':') == -1)){
			JOptionPane.showMessageDialog(holder, "Wrong format - please try again!");
		} else if (newSlot != null) {		
			addSlot(newSlot);
		}
		update();
	}
	public void addSubClicked() {
		String newSub = JOptionPane.showInputDialog("Please enter name of new subclass");
		if (newSub != null){
			addSubclass(new concept(newSub));
			updateTree();
		}
	}
	public void addInstClicked() {
		String instance = JOptionPane.showInputDialog("Please enter name of new instance");
		if (instance != null){
			addInstance(new object(instance));
			updateTree();
		}
	}
	public void renameClicked(){
		String nName = JOptionPane.showInputDialog("Please enter new name", name);
		// Only the panel is refreshed, not the tree.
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
		
		JButton addSub = new JButton("add subclass");
		addSub.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addSubClicked();
			}
		});
		buttons.add(addSub);
		
		JButton addInst = new JButton("add instance");
		addInst.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				addInstClicked();
			}
		});
		buttons.add(addInst);
		returner.add(buttons);
		return returner;
	}
}
