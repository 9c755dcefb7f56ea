/*
 * Splits a bracketed list string such as "[a,[b,c],d]" one element at a time. head() scans past
 * the leading bracket to the first comma or closing bracket at nesting depth zero, using a stack
 * to track nested brackets and single-quoted text. tail() builds the remaining list by cutting off
 * the head and one separator. Walking a list means calling head and tail again on each tail until
 * isEmpty is true.
 */
import java.util.Stack;

public class ListToken {

    private String me;

    public ListToken(String me)
      { super();
        this.me = me;
      }

    public String getMe()
      { return me;
      }

    public boolean isEmpty()
      { return me.startsWith("]")||(me.equals(""))||(me.equals("["))||(me.equals("[]"));
      }

    public boolean isList()
      { return me.startsWith("[") || isEmpty();
      }

    /**
     * Returns null for a non-list, or when the string ends before a depth-zero separator. For
     * "[a,[b,c],d]" the head is "a"; for "[[b,c],d]" the '[' is pushed and the matching ']' is
     * popped, so the head is "[b,c]". For "[]" the head is an empty token.
     */
    public ListToken head()
      { if (!isList()) return null;
        String m = me.substring(1);
        String ret = "";
        boolean foundEnd = false;
	Stack s = new Stack();
        while (!foundEnd)
	  { if (m.length()==0) return null;
	    String next = m.substring(0,1);
	    m = m.substring(1);
	    if (!s.empty() && ((String)s.peek()).equals("'"))
	      { if (next.equals("'"))
		  { s.pop();
                    ret = ret.concat(next);
		  }
		else
                  ret = ret.concat(next);
	      }
            else
              { if (next.equals("'")) 
                  { s.push(next);
		    ret = ret.concat(next);
		  }
                else
                  { if (next.equals("[") ) s.push(next);
                    else if (next.equals("]") && !s.empty()) 
                      { s.pop();
                        ret = ret.concat(next);
                        next = "";
                      }
                    if ( ( (next.equals(",")) || (next.equals("]")) ) && s.empty() ) foundEnd = true;
                    else ret = ret.concat(next);
                  }
              }
	  }
        return new ListToken(ret);
      }

public String toString()
  { return me;
  }

    /**
     * Skips the leading '[' plus the head and its separator, then puts back the '['. For
     * "[a,[b,c],d]" this is "[" + substring(3), which gives "[[b,c],d]".
     */
    public ListToken tail()
      { if (isEmpty()) return null;
        if (!isList()) return null;
        String head = this.head().getMe();
	return new ListToken("["+ me.substring(head.length()+2));
      }
}
