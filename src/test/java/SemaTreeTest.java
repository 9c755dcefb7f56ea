/*
 * Drives SemaTree through its Swing components the way a user would, so it needs a display.
 * Buttons are found by their text in a recursive walk of the component tree. Reflection swaps in a
 * file chooser that approves at once, so load and save read or write a chosen file without a
 * dialog. Questions are put by filling askField, clicking the ask button and reading answerLabel.
 * The applet test hands SemaTree a dynamic proxy as its host, which records what is shown on the
 * status line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The jobs through SemaTree, as AppletFrame and an applet host start it. Needs a display.
 * Load and Save ask for the file in a dialog; here the chooser hands the file over without one.
 */
public class SemaTreeTest
{
  /**
   * Depth-first, so nested panels contribute every descendant, not just direct children.
   */
  private static List<Component> parts(Container c)
  { List<Component> all = new ArrayList<Component>();
    for (Component k : c.getComponents())
    { all.add(k);
      if (k instanceof Container) all.addAll(parts((Container)k));
    }
    return all;
  }

  private static List<JButton> buttons(Container c)
  { List<JButton> found = new ArrayList<JButton>();
    for (Component k : parts(c)) if (k instanceof JButton) found.add((JButton)k);
    return found;
  }

  /**
   * Returns the first button whose text matches exactly and fails the test if none does.
   */
  private static JButton button(Container c, String text)
  { for (JButton b : buttons(c)) if (b.getText().equals(text)) return b;
    throw new AssertionError("no button " + text);
  }

  /**
   * init(false) is the setup that the load, click and question tests run on without opening a
   * window.
   */
  private static SemaTree application()
  { SemaTree s = new SemaTree();
    s.init(false);
    return s;
  }

  private static void choose(SemaTree s, final File f) throws Exception
  { Field file = SemaTree.class.getDeclaredField("file");
    file.setAccessible(true);
    file.set(s, new JFileChooser() {
      public int showOpenDialog(Component parent) { return APPROVE_OPTION; }
      public int showSaveDialog(Component parent) { return APPROVE_OPTION; }
      public File getSelectedFile() { return f; }
    });
  }

  private static DefaultMutableTreeNode shownRoot(SemaTree s)
  { return (DefaultMutableTreeNode)((JTree)s.treeview.getViewport().getView()).getModel().getRoot();
  }

  private static String ask(SemaTree s, String question)
  { s.askField.setText(question);
    button(s, "ask above question to the Tree").doClick();
    return s.answerLabel.getText();
  }

  @Test
  public void applicationWindowOpens()
  { SemaTree s = new SemaTree();
    // The frame should already be showing when the constructor returns. It is disposed in finally
    // so that a failed assertion does not leave a window open.
    AppletFrame w = new AppletFrame("Semantic Tree, Graphical Interface", s, 640, 480);
    try
    { assertTrue(w.isShowing());
      assertTrue(button(s, "Load tree").isEnabled());
      assertTrue(button(s, "Save tree").isEnabled());
    }
    finally { w.dispose(); }
  }

  @Test
  public void loadSkipsNonListLinesAndSaveWritesTheTreeBack() throws Exception
  { File in = File.createTempFile("loaded", ".st");
    File out = File.createTempFile("saved", ".st");
    in.deleteOnExit();
    out.deleteOnExit();
    List<String> animals = Files.readAllLines(new File("animals.st").toPath());
    String plant = "[Plant,[[Has_leaves,yes]],[[Rose,[],[],[]]],[[myFern,[[Has_color,green]]]]]";
    // Of these five lines, the blank line, the empty list "[]" and "no list" are skipped by load,
    // leaving two trees with Plant second.
    Files.write(in.toPath(), Arrays.asList(animals.get(0), "", "[]", "no list", plant));
    SemaTree s = application();
    choose(s, in);
    s.load();
    assertEquals(2, shownRoot(s).getChildCount());
    assertEquals("Plant", shownRoot(s).getChildAt(1).toString());
    choose(s, out);
    s.save();
    // Save writes one line per top-level tree, giving back exactly the two lines that were kept.
    assertEquals(Arrays.asList(animals.get(0), plant), Files.readAllLines(out.toPath()));
  }

  @Test
  public void clickingANodeShowsItsSlotsAndButtons() throws Exception
  { SemaTree s = application();
    choose(s, new File("animals.st"));
    s.load();
    JTree t = (JTree)s.treeview.getViewport().getView();
    // The slot text asserted below shows that this path, third level under the root, reaches
    // Canary.
    DefaultMutableTreeNode canary = (DefaultMutableTreeNode)shownRoot(s).getChildAt(0).getChildAt(1).getChildAt(0);
    // Selecting a node rebuilds nodeInfo's view: a text area first, then buttons. A concept gets
    // four buttons.
    t.setSelectionPath(new TreePath(canary.getPath()));
    JPanel info = (JPanel)s.nodeInfo.getViewport().getView();
    assertEquals("All slots of Canary:\r\nHas_color:yellow\r\nMove:fly; inherited from Bird\r\n"
                 + "Has_wings:Yes; inherited from Bird\r\nHas_skin:Yes; inherited from Animal\r\n",
                 ((JTextArea)info.getComponent(0)).getText());
    assertEquals(4, buttons(info).size());
    DefaultMutableTreeNode myCanary = (DefaultMutableTreeNode)canary.getChildAt(1);
    // Instance nodes do not allow children, and their panel has only the rename and feature
    // buttons.
    assertFalse(myCanary.getAllowsChildren());
    t.setSelectionPath(new TreePath(myCanary.getPath()));
    info = (JPanel)s.nodeInfo.getViewport().getView();
    assertTrue(((JTextArea)info.getComponent(0)).getText().startsWith("All slots of myCanary:\r\nHas_color:yellow; inherited from Canary"));
    assertEquals(Arrays.asList("rename me", "add/change/overwrite feature"),
                 Arrays.asList(buttons(info).get(0).getText(), buttons(info).get(1).getText()));
    assertEquals(2, buttons(info).size());
    // With nothing selected, nodeInfo shows the welcome panel again.
    t.clearSelection();
    assertTrue(parts(s.nodeInfo).contains(s.DefaultInfo));
  }

  @Test
  public void welcomeExamplesAreAnsweredFromAnimalsInTheLabelAndOnStandardOutput() throws Exception
  { String[][] asked = {
      {"Is myCanary an animal?", "MYCANARY IS AN INSTANCE OF ANIMAL."},
      {"Are ostrich birds?", "OSTRICH IS A SUBCLASS OF BIRD."},
      {"Can canary fly?", "YES."},
      {"What is the color of  canary.", "THE COLOR OF CANARY IS YELLOW"},
      {"Can ostrich fly?", "I DON'T THINK SO."},
      {"Have ostrich wings?", "YES, OSTRICH HAVE WINGS."},
      {"Is ostrich dangerous?", "I DON'T THINK SO."},
      {"What are the subclasses of fish?", "THE DIRECT SUBCLASSES OF FISH ARE: [SHARK,SALMON]"},
      {"What are the instances of animal?",
       "ALL THE INSTANCES OF ANIMAL ARE: [WHITE_SHARK (IS A SHARK),CANARY1234 (IS A CANARY),MYCANARY (IS A CANARY)]"}};
    SemaTree s = application();
    choose(s, new File("animals.st"));
    s.load();
    // The welcome text lists each example question indented by three spaces.
    String welcome = ((JTextArea)s.DefaultInfo.getComponent(0)).getText();
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // The capturing stream flushes on each line. The original stream is restored in finally so
    // that later tests still print normally.
    System.setOut(new PrintStream(printed, true));
    StringBuilder expected = new StringBuilder();
    try
    { for (String[] qa : asked)
      { assertTrue(qa[0], welcome.contains("   " + qa[0]));
        assertEquals(qa[0], qa[1], ask(s, qa[0]));
        expected.append(qa[1]).append(System.lineSeparator());
      }
    }
    finally { System.setOut(stdout); }
    // Each answer is also printed once on standard output, in the order asked.
    assertEquals(expected.toString(), printed.toString());
  }

  @Test
  public void appletShowsTheSampleWithoutFilesAndAnswersOnTheStatusLine()
  { final StringBuilder status = new StringBuilder();
    // One proxy serves as both stub and context. getAppletContext returns the proxy itself, so
    // showStatus calls reach this handler, and every other call returns null.
    Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
        if (method.getName().equals("showStatus")) status.append(args[0]);
        return method.getName().equals("getAppletContext") ? proxy : null;
      });
    SemaTree s = new SemaTree();
    s.setStub((AppletStub)host);
    // The no-argument init shows a built-in sample tree without reading a file and disables Load
    // and Save.
    s.init();
    assertEquals("Animal", shownRoot(s).getChildAt(0).toString());
    assertFalse(button(s, "Load tree").isEnabled());
    assertFalse(button(s, "Save tree").isEnabled());
    assertEquals("MYCANARY IS AN INSTANCE OF ANIMAL.", ask(s, "Is myCanary an animal?"));
    // In the applet, the answer is also sent to the status line.
    assertEquals("MYCANARY IS AN INSTANCE OF ANIMAL.", status.toString());
  }
}
