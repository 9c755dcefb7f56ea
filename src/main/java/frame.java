import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.JPanel;

/**
 * Base of concepts and objects: a name, own slots, and a parent whose slots are inherited.
 */
public class frame {
	protected String name;
	protected ArrayList slots;
	protected frame myParent=null;
						
	//constructor
	public frame(String me){
		name = me;
		slots = new ArrayList();
	}
	
	//changes the classes' name
	//takes care of their slots
	public void changeName(String newName){
		// Keeps each own slot's owner in step with the new name, since getStringSlots labels
		// inherited slots by owner.
		if (!slots.isEmpty()){
			Object[] items = slots.toArray();
			for (int i = 0; i<items.length; i++){
				((attrib)items[i]).setOwner(newName);
			}
		}	
		name = newName;
	}
	
	//generates a string representation of this object
	public String StringRep(){
		if (slots.isEmpty())return "[]";
		Object[] slotz = slots.toArray();
		String temp = "[";
		for (int i = 0; i<slotz.length-1; i++)
			temp = temp.concat("[" + ((attrib)slotz[i]).getFeature()+","+((attrib)slotz[i]).getVal()+ "],");
		temp = temp.concat("["+((attrib)slotz[slotz.length-1]).getFeature()+","+((attrib)slotz[slotz.length-1]).getVal()+"]");		
		temp = temp.concat("]");
		return temp;
	}
			
	/**
	 * Each element is a two-item list: a feature token, then a value token.
	 */
	public void getSlotList(ListToken slottification){
		if(slottification==null)return;
		if(!slottification.isList())return;
		if (slottification.isEmpty())return;
		ListToken add = slottification.head();
		addSlot(add.head().getMe(),add.tail().head().getMe());
		getSlotList(slottification.tail());		
	}
	
	//adds or changes a slot
	public void addSlot(String feature, String val){
		attrib toAdd = new attrib(feature, val, name);								//create what we may want to add
		// An equal slot already present has its value replaced in place and keeps its position.
		if (!slots.contains(toAdd)){												//see if the slot exists already
			slots.add(toAdd);														//if not, simply add
		}
		else{
			((attrib)slots.get(slots.indexOf(toAdd))).setVal(val);					//else... change the according val 
		}
	}

	public void addSlot(String slottino){
		if(slottino.indexOf(':') == -1){
			System.err.println("Error: Please provide input in the form: \"feature:value\"");
			return;
		}
		// Splits at the first colon: "color:dark:red" gives feature "color" and value "dark:red".
		addSlot(slottino.substring(0, slottino.indexOf(':')), slottino.substring(slottino.indexOf(':')+1));
	}

	public void changeSlot(String feature, String val){
		addSlot(feature, val);														//add slot already takes care of changing the current function!
	}
	
	/**
	 * Own slots come first and hide equal slots inherited from above, followed by parents' slots
	 * in order. The parent chain must end at a null myParent, or this recurses without end.
	 */
	public ArrayList getAllSlots(){
		ArrayList returner = (ArrayList)slots.clone();
		if (myParent!=null){
			ArrayList belowOnes = myParent.getAllSlots();
			while (!belowOnes.isEmpty()){	
				if (!returner.contains(belowOnes.get(0)))returner.add(belowOnes.get(0));
				belowOnes.remove(0);
			}
		}
		return returner;		
	}
	//overwrite equals	
	public boolean equals(Object toCheck){
		// Equality is by name ignoring case, which contains and indexOf on frame lists rely on.
		if (toCheck instanceof frame)return ((name.toUpperCase()).equals((((frame)toCheck).name).toUpperCase()));
		return false;
	}
	
	//reasoning assistant
	/* if the id appears in the question, removes it and checks the remaining words
	 * in order; the first word matching a slot (directly or with an id/is/has prefix)
	 * is answered, otherwise null is returned
	*/	
	public String subReason(String id, String question, String txt){
		String replacer;	
		if (question.indexOf(id) != -1) {
			String cleared = question.replaceAll("\\s"+id+"\\s", " ");			
			String[] words = cleared.split("\\s+");
			for (int i=0; i<words.length; i++) {
				attrib search = getAttrib(words[i]);
				if (search == null) search = getAttrib(id+"_"+words[i]);		//prefixed variants
				if (search == null) search = getAttrib(id+"-"+words[i]);
				if (search == null) search = getAttrib("is"+"_"+words[i]);
				if (search == null) search = getAttrib("is"+"-"+words[i]);
				if (search == null) search = getAttrib("has"+"_"+words[i]);
				if (search == null) search = getAttrib("has"+"-"+words[i]);
				// Both branches return, so the first word that matches a slot gives the answer.
				if (search != null) 
					if (search.getVal().toUpperCase().equals("YES")||search.getVal().toUpperCase().equals("NO")){	//special case for YES/NO answers
						// e.g. value yes on bird, id CAN, word FLY gives "yes, bird CAN FLY.";
						// value no gives "no, bird CAN not FLY."
						replacer = search.getVal()+", "+name+" "+id+" ";
						if ((search.getVal().toUpperCase()).equals("NO")) replacer = replacer.concat("not ");
						replacer = replacer.concat(words[i]+".");
						return replacer;
					}
					else{
						// e.g. "The COLOR of bird IS brown".
						replacer = "The "+words[i]+" of "+name+" "+id+" "+search.getVal();  //default
						return replacer;
					}					
			}
		}		
		return null;
	}
	
	public String reason(String question, String txt){
		String replacer;
		// If the question does not name this frame it is not about it; "?" signals no answer.
		if (question.indexOf(name.toUpperCase()) == -1)return "?";
		// Punctuation becomes spaces so the name, THE and WHAT can be removed as
		// whitespace-bounded words.
		question = question.replaceAll("[?,.!]", " ").replaceAll("\\s"+Pattern.quote(this.name.toUpperCase())+"\\s", " ").replaceAll("\\sTHE\\s", " ").replaceAll("\\sWHAT\\s", " ");
		String temp = null;
		if ((temp = subReason("HAS", question, txt)) != null) return temp;
		if ((temp = subReason("HAVE", question, txt)) != null) return temp;
		if ((temp = subReason("IS", question, txt)) != null) return temp;
		if ((temp = subReason("ARE", question, txt)) != null) return temp;
		if ((temp = subReason("CAN", question, txt)) != null) return temp;
		Object[] attributes = getAllSlots().toArray();
		for (int i=0; i<attributes.length; i++){
			// Any non-empty slot value appearing anywhere in the question, even inside a longer word,
			// yields "Yes.".
			if (!((attrib)attributes[i]).getVal().equals("") && question.indexOf(((attrib)attributes[i]).getVal().toUpperCase()) != -1) {
				return "Yes.";
			}	
		}
		if (question.indexOf("SLOT") != -1){
			replacer = "The slots of "+this.name+" are: [";
			Object[] slots = getAllSlots().toArray();
			// Every entry, the last included, is followed by a comma.
			for (int i=0; i<(slots.length);i++)
					replacer = replacer.concat(slots[i]+",");
			replacer = replacer.concat("]");
			return replacer;
		}
		return "?";		
	}
	
	//writer methods
	public String getStringSlots(){
		Object[] slotz = getAllSlots().toArray();
		String temp = "All slots of "+name+":\r\n";
		for (int i = 0; i<(slotz.length); i++){
			String owner = ((attrib)slotz[i]).getOwner();		
			if (owner == name)temp = temp.concat(slotz[i]+"\r\n");
			else temp = temp.concat(slotz[i]+"; inherited from "+owner+"\r\n");	
		}
		return temp;
	}
	
	//selector method
	//returns the attribute of the given feature...
	//...or null if it cannot be found
	public attrib getAttrib(String feature){
		// Searches inherited slots too, so the nearest definition wins.
		ArrayList slotsId = getAllSlots();
		if((slotsId == null)||(!slotsId.contains(new attrib(feature))))return null;
		else return ((attrib)slotsId.get(slotsId.indexOf(new attrib(feature))));
	}
	
	//default display method, overridden by concept and object
	public JPanel display(SemaTree callerTree){
		return null;
	}

	public String toString(){
		return name;
	}
}
