/*
 * Checks the rules that the jobs rest on by building ListToken and concept objects directly, with
 * no window. Parsing tests look at how a bracketed list splits into head and tail. The tree tests
 * build a small hierarchy in code or from one list string, then read back the slot listing, the
 * saved text form and the answers to questions.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the jobs rest on: list parsing, slots and their inheritance, edits, and the answers.
 */
public class RulesTest
{
  @Test
  public void listTokenHeadAndTail()
  { ListToken nested = new ListToken("[[b,c],d]");
    // The head of a list whose first element is itself a list is that whole inner list, brackets
    // kept, and the tail is still a bracketed list.
    assertEquals("[b,c]", nested.head().getMe());
    assertEquals("[d]", nested.tail().getMe());
    assertTrue(nested.tail().tail().isEmpty());
    // Text between single quotes stays one element even when it holds commas and brackets.
    ListToken quoted = new ListToken("['a,[b]',c]");
    assertEquals("'a,[b]'", quoted.head().getMe());
    assertEquals("[c]", quoted.tail().getMe());
    assertTrue(new ListToken("[]").isEmpty());
    // The tail of an empty list is null, while the tail of a one-element list is an empty list.
    assertNull(new ListToken("[]").tail());
    assertFalse(new ListToken("abc").isList());
    assertNull(new ListToken("abc").head());
    // A list without its closing bracket gives no head.
    assertNull(new ListToken("[a").head());
  }

  @Test
  public void slotsOverwriteHideAndInherit()
  { concept bird = new concept("Bird");
    bird.addSlot("Move:fly");
    bird.addSlot("Has_wings:Yes");
    concept ostrich = new concept("Ostrich");
    bird.addSubclass(ostrich);
    ostrich.addSlot("move:walk");
    // Only the first colon splits a slot, so the value here is "dark:grey".
    ostrich.addSlot("Color:dark:grey");
    // A slot without a colon is dropped; it never appears in the listing below.
    ostrich.addSlot("no colon");
    // Slot names match without regard to case, so this replaces the value of "move" but keeps the
    // first spelling.
    ostrich.addSlot("MOVE:run");
    object tweety = new object("tweety");
    ostrich.addInstance(tweety);
    // Renaming the parent after the subclass is attached still shows in the "inherited from" text
    // below.
    bird.changeName("Vogel");
    // Own slots come first, then inherited ones, and Ostrich's "move" hides Bird's "Move".
    assertEquals("All slots of tweety:\r\nmove:run; inherited from Ostrich\r\nColor:dark:grey; inherited from Ostrich\r\n"
                 + "Has_wings:Yes; inherited from Vogel\r\n", tweety.getStringSlots());
    tweety.addSlot("Has_wings:No");
    tweety.changeName("Tweety");
    // Each concept saves as [name,[slots],[subclasses],[instances]] and each instance as
    // [name,[slots]].
    assertEquals("[Vogel,[[Move,fly],[Has_wings,Yes]],[[Ostrich,[[move,run],[Color,dark:grey]],[],"
                 + "[[Tweety,[[Has_wings,No]]]]]],[]]", bird.StringRep());
  }

  @Test
  public void reasonAnswerKinds()
  { concept c = new concept(new ListToken("[Bird,[[Can_fly,Yes],[Is_extinct,No],[Color,brown]],"
                                         + "[[Kiwi,[[Can_fly,no]],[],[]]],[[tweety,[]]]]"));
    assertEquals("no, Kiwi CAN not FLY.", c.reason("CAN KIWI FLY?", ""));
    // Kiwi's listing holds its own Can_fly value in place of Bird's, plus the two slots it
    // inherits, and ends with a comma.
    assertEquals("The slots of Kiwi are: [Can_fly:no,Is_extinct:No,Color:brown,]", c.reason("WHAT ARE THE SLOTS OF KIWI?", ""));
    assertEquals("All the instances of Bird are: [tweety]", c.reason("WHAT ARE THE INSTANCES OF BIRD?", ""));
    assertEquals("The direct subclasses of Kiwi are: []", c.reason("WHAT ARE THE SUBCLASSES OF KIWI?", ""));
  }
}
