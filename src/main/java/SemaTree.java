/*
 * Builds a Swing interface over a list of root concepts. init lays out a tree view, an info pane
 * and a question panel. updateTree turns the roots into a new JTree, and selecting a node there
 * shows its details. load and save read and write one bracket-list concept per line, and asked
 * sends the uppercased question to every root. init must run before any other method because it
 * creates the roots, panels and renderer the others use. init(boolean) sets browser mode first,
 * and that mode decides whether the built-in sample, the file chooser and the file buttons are
 * available.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * Program for semantic trees. Just parses a 
 * bracket expression in the following form:
 * [concept, [attributes], [subconcepts], [instances]]
 */

public class SemaTree extends Applet
{

  /**
   * Returns a fixed descriptive string to the applet host.
   */
  public String getAppletInfo()
  {
    return "Semantic Tree - Author T.Sample, author@semantic.example - 23.10.2003 - Source available at http://semantic.example";
  }

  /**
   * Root concepts, each shown as a top-level node. load replaces the whole list and newRootNode
   * appends to it. It is null until init runs.
   */
  private ArrayList roots;
  /**
   * Column count of both welcome text areas.
   */
  public final int textareaWidth = 50;
  /**
   * Stays true for an applet host; AppletFrame switches it off through init(false).
   */
  public boolean inBrowser = true;
  /**
   * Shared by every tree updateTree builds, so the icons set once in init apply to each rebuilt
   * tree.
   */
  DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();

  public JTree tree;
  /**
   * Top of the right split; its viewport switches between the welcome panel and the selected
   * node's details.
   */
  public JScrollPane nodeInfo;
  /**
   * Left pane; each call to updateTree puts a newly built tree into its viewport.
   */
  public JScrollPane treeview;
  public JTextField askField;
  public JLabel answerLabel;
  public JPanel DefaultInfo;
  /**
   * Created only outside browser mode. load and save use it, so their buttons are disabled in the
   * browser.
   */
  private JFileChooser file;

  /**
   * Left empty; all setup happens in init.
   */
  public void start()
  {

  }

  /**
   * Every root is asked in turn, and each answer other than "?" overwrites the previous one. If
   * two roots both answer, the later root in the list wins; if none answers, the default reply
   * stays. The answer always goes to the label, and also to the console when standalone or to the
   * browser status bar otherwise.
   */
  public void asked(String question)
  {
    Object[] rts = roots.toArray();
    String answer = "I don't think so.";
    String answer2 = null;
    for (int i = 0; i < rts.length; i++)
    {
      answer2 = ((frame)rts[i]).reason(question.toUpperCase(), question.toUpperCase());
      if (!answer2.equals("?"))
        answer = answer2;
    }
    answerLabel.setText(answer.toUpperCase());
    if (!inBrowser)
      System.out.println(answer.toUpperCase());
    else
      showStatus(answer.toUpperCase());
  }

  public void init(boolean browser)
  {
    // Must be set before init() runs, because init reads it to choose the welcome text, the sample
    // tree, the file chooser and how icons are loaded.
    inBrowser = browser;
    init();
  }


  /**
   * Recursively adds a node's subclasses as child nodes that allow children, then its instances as
   * leaf nodes that do not, so subclasses always come before instances. Instances are not
   * descended into. Precondition: the node's user object is a concept.
   */
  private DefaultMutableTreeNode createNodes(DefaultMutableTreeNode top)
  {
    concept top_concept = (concept)top.getUserObject();
    Object[] SubObjs = top_concept.has_subclass.toArray();
    if ((SubObjs!=null) && (SubObjs.length > 0))
    {
      for (int i=0; i < SubObjs.length; i++)
      {
        top.add(createNodes(new DefaultMutableTreeNode(SubObjs[i],true)));
      }
    }
    SubObjs = top_concept.instances.toArray();
    if ((SubObjs!=null) && (SubObjs.length > 0))
    {
      for (int i=0; i < SubObjs.length; i++)
      {
        top.add(new DefaultMutableTreeNode(SubObjs[i],false));
      }
    }
    return top;
  }

  /**
   * Rebuilds the tree view from the root concepts; selecting a node
   * shows its details in the info panel.
   */
  public void updateTree()
  {
      DefaultMutableTreeNode top =
          new DefaultMutableTreeNode("universe");
      // every root concept hangs below the hidden "universe" node
      Object[] tmp = roots.toArray();
      for (int i=0; i < tmp.length; i++)
      {
        top.add(createNodes(new DefaultMutableTreeNode(tmp[i],true)));
      }

      // With asksAllowsChildren set to true, a subclass with no children still shows as a folder,
      // while an instance shows as a leaf.
      final JTree mytree = new JTree(top, true);
      // Hides the synthetic top node, so the roots appear as top-level entries.
      mytree.setRootVisible(false);
      mytree.setRowHeight(18);
      // With single selection, getLastSelectedPathComponent below is the one selected node.
      mytree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      mytree.setCellRenderer(renderer);

      //Listen for when the selection changes.
      mytree.addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent e) {
          // Null when the selection is cleared, for example when the tree is replaced.
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)mytree.getLastSelectedPathComponent();
          boolean showDefault = false;
          frame selected = null;
          if (node == null) showDefault = true;
          else
          {
            try
            {
              selected = (frame)node.getUserObject();
            }
            catch (ClassCastException ex)
            { // user object is not a frame
              showDefault = true;
            }
          }

          // nothing to display: fall back to the default info
          if (showDefault)
          {
            // Wraps the welcome panel in a fresh scroll pane inside the info viewport.
            nodeInfo.setViewportView(new JScrollPane(DefaultInfo));
            nodeInfo.revalidate();
          }
          else
          {
            // The selected object builds its own detail component and receives this applet as an
            // argument.
            nodeInfo.setViewportView(selected.display(SemaTree.this));
            nodeInfo.revalidate();
          }
        }
      });

      // Replaces the old tree; any selection in it is lost.
      treeview.setViewportView(mytree);
      treeview.revalidate();
    }

    /**
     * load a "semantic tree" file.
     */
    public void load()
    { if (file.showOpenDialog(this)==JFileChooser.APPROVE_OPTION)
      { try (BufferedReader f = new BufferedReader(new FileReader(file.getSelectedFile())))
        { // The roots loaded earlier are discarded once the whole file is read. Each line of the
          // file is one root concept.
          ArrayList loaded = new ArrayList();
          // Reads lines while the reader reports ready. Lines that are not lists, including blank
          // lines, are skipped, as are empty lists such as "[]".
          while (f.ready())
          { ListToken concepttok = new ListToken(f.readLine());
            if (concepttok!=null && concepttok.isList() && !concepttok.isEmpty()) 
	      loaded.add(new concept(concepttok));
          }
          // If an IOException occurs before this line, the old roots and tree stay as they were.
          roots = loaded;
          updateTree();
        }
        catch (IOException e)
        { JOptionPane.showMessageDialog(this, "Could not load from file! "+e,"ERROR", JOptionPane.ERROR_MESSAGE);
          System.err.println(e);
        }
      }
      // Runs even when the dialog is cancelled, resetting the info pane, which may still show a
      // node from the replaced tree.
      nodeInfo.setViewportView(new JScrollPane(DefaultInfo));
      nodeInfo.revalidate();
    }

    /**
     * write the currently edited tree to an *.st file
     */
    public void save()
    { if (file.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
        { try (BufferedWriter fo = new BufferedWriter(new FileWriter(file.getSelectedFile(), false)))
          { // Writes one concept per line and overwrites the file. This is the same layout load()
            // reads back.
            Object[] rts = roots.toArray();
            // Each root is cast to concept, and its StringRep is written as one line.
            for (int i=0; i < rts.length; i++)
            { fo.write(((concept)rts[i]).StringRep());
              fo.newLine();
            }
          }
          catch (IOException e)
          { JOptionPane.showMessageDialog(this, "Could not write to file! "+e,"ERROR", JOptionPane.ERROR_MESSAGE);
          }
        }
        // Resets the info pane whether or not a file was written.
        nodeInfo.setViewportView(new JScrollPane(DefaultInfo));
        nodeInfo.revalidate();
    }

    public void newRootNode()
    { String node_name = JOptionPane.showInputDialog(this, "What should the name be?");
      // An empty name is not rejected; it still creates a root.
      if (node_name == null) return; // dialog was cancelled
      roots.add(new concept(node_name));
      updateTree();
    }


    public void init()
    {
      // Calling init again discards all existing roots.
      roots = new ArrayList();
      DefaultInfo = new JPanel(new GridLayout(1,1));

      JTextArea temp;

      if (inBrowser)
      {
        temp = new JTextArea("Welcome to the graphical Interface of this simple Semantic Tree\r\n"+
                             "Application. It allows you to represent connected knowledge in\r\n"+
                             "a hierarchical way and do some simple reasoning. The comfortable\r\n"+
                             "way to get the system working is by just loading a model (.st) file\r\n"+
                             "Since you run this application in a browser file access is not\r\n"+
                             "possible! Instead you get the \"animal\" node from my homework :-)\r\n"+
                             "To type in a representation yourself click on \"new Root\" for a\r\n"+
                             "basic concept (e.g. Animal) and then click on the created root node\r\n"+
                             "to add sub concepts, instances and feature/value-slots.\r\n"+
                             "Subclasses and Instances inherit all the slots of their parent\r\n"+
                             "nodes unless they overwrite them by having a slot with the same\r\n"+
                             "feature name but a different value.\r\n"+
                             "You can ask the system questions in normal english, although it is\r\n"+
                             "not very tolerant... Some example questions:\r\n"+
                             "   Is myCanary an animal?\r\n"+
                             "   Can canary fly?\r\n"+
                             "   What is the color of  canary.\r\n"+
                             "   Can ostrich fly?\r\n"+
                             "   Have ostrich wings?\r\n"+
                             "   Is ostrich dangerous?\r\n"+
                             "   What are the subclasses of fish?\r\n"+
                             "   What are the instances of animal?", 10, textareaWidth);
        // built-in sample tree, since a browser offers no file access
        ListToken sample = new ListToken("[Animal,[[Move,-],[Has_skin,Yes]],[[Fish,[[Move,swim],[Has_grill,Yes]],[[Shark,[[Move,swim],[Is_dangerous,Yes]],[],[[white_Shark,[]]]],[Salmon,[[Is-edible,yes]],[],[]]],[]],[Bird,[[Move,fly],[Has_wings,Yes]],[[Canary,[[Has_color,yellow]],[],[[canary1234,[]],[myCanary,[]]]],[Ostrich,[[Move,walk],[Is-tall,yes]],[],[]]],[]]],[]]");
        // Parses the built-in sample into a root concept, so the browser version starts with a
        // tree to show.
        roots.add(new concept(sample));
      }
      else
        temp = new JTextArea("Welcome to the graphical Interface of this simple Semantic Tree\r\n"+
                             "Application. It allows you to represent connected knowledge in\r\n"+
                             "a hierarchical way and do some simple reasoning. The comfortable\r\n"+
                             "way to get the system working is by just loading a model (.st) file\r\n"+
                             "To type in a representation yourself click on \"new Root\" for a\r\n"+
                             "basic concept (e.g. Animal) and then click on the created root node\r\n"+
                             "to add sub concepts, instances and feature/value-slots.\r\n"+
                             "Subclasses and Instances inherit all the slots of their parent\r\n"+
                             "nodes unless they overwrite them by having a slot with the same\r\n"+
                             "feature name but a different value.\r\n"+
                             "You can ask the system questions in normal english, although it is\r\n"+
                             "not very tolerant... Some example questions (for animals.st):\r\n"+
                             "   Is myCanary an animal?\r\n"+
                             "   Are ostrich birds?\r\n"+
                             "   Can canary fly?\r\n"+
                             "   What is the color of  canary.\r\n"+
                             "   Can ostrich fly?\r\n"+
                             "   Have ostrich wings?\r\n"+
                             "   Is ostrich dangerous?\r\n"+
                             "   What are the subclasses of fish?\r\n"+
                             "   What are the instances of animal?", 10, textareaWidth);

      // The welcome text is read-only.
      temp.setEditable(false);
      DefaultInfo.add(temp);

      // The info pane starts by showing the welcome panel.
      nodeInfo = new JScrollPane(DefaultInfo);
      tree = new JTree();
      if (!inBrowser)
        { file = new JFileChooser();
          // Accepts directories so the user can navigate, plus names ending in ".st"; the check is
          // case-sensitive.
          file.setFileFilter(new javax.swing.filechooser.FileFilter() {
            public boolean accept(File a_file)
            { return ( ((a_file.getName()).endsWith(".st"))||a_file.isDirectory() );
            }
            public String getDescription() { return "Semantic Tree files (*.st)"; }
          });
        }
      askField = new JTextField();
      answerLabel = new JLabel();

      //Build icons for leaf, open, close nodes
      if (inBrowser)
	try
	{ renderer.setLeafIcon(new ImageIcon(this.getImage(this.getCodeBase(),"leaf.gif")));
	  renderer.setOpenIcon(new ImageIcon(new URL(this.getCodeBase(),"nodeOpen.gif")));
	  renderer.setClosedIcon(new ImageIcon(new URL(this.getCodeBase()+"nodeClosed.gif")));
	}
	catch (Exception e)
	{ System.err.println("Could not load the node images");}
      else
	{ renderer.setLeafIcon(new ImageIcon("leaf.gif"));
          renderer.setOpenIcon(new ImageIcon("nodeOpen.gif"));
          renderer.setClosedIcon(new ImageIcon("nodeClosed.gif"));
        }

      treeview = new JScrollPane();
      // Keeps the tree pane at least 150 pixels wide when the split is dragged.
      treeview.setMinimumSize(new Dimension(150,400));

      // Must come after treeview, renderer, nodeInfo and DefaultInfo exist, because updateTree
      // fills treeview and its selection listener uses the other three.
      updateTree();

      // BUTTON for asking
      JPanel ask = new JPanel(new GridLayout(4,1));
      ask.add(askField);
      JButton ask_button = new JButton("ask above question to the Tree");
      ask_button.addActionListener(new ActionListener() {
        // Passes the raw text; asked does the uppercasing.
        public void actionPerformed(ActionEvent e) { asked(askField.getText()); }
        });
      ask.add(ask_button);
      // The answer label sits in a scroll pane so long answers stay reachable.
      ask.add(new JScrollPane(answerLabel));
      // BUTTONS to create, load, save a tree
      JPanel tButt = new JPanel(new GridLayout(1,3));
      JButton newRoot = new JButton("new Root");
      newRoot.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent arg0) { newRootNode(); }
      });
      tButt.add(newRoot);
      JButton load = new JButton("Load tree");
      load.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent arg0) { load(); }
      });
      // Must stay disabled in the browser, where the file chooser is never created.
      if (inBrowser) load.setEnabled(false);
      tButt.add(load);
      JButton save = new JButton("Save tree");
      save.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent arg0) { save(); }
      });
      if (inBrowser) save.setEnabled(false);
      tButt.add(save);
      ask.add(tButt);
      // Limits the question panel's size within the right split.
      ask.setMinimumSize(new Dimension(200,80));
      ask.setMaximumSize(new Dimension(200,100));
      nodeInfo.setMinimumSize(new Dimension(200,200));
      nodeInfo.setMaximumSize(new Dimension(200,300));

      // Info & User buttons
      JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      // Places the divider 250 pixels down, so the info pane gets most of the height.
      right.setDividerLocation(250);
      right.setTopComponent(nodeInfo);
      right.setBottomComponent(ask);
      right.setMinimumSize(new Dimension(200,280));
      right.setMaximumSize(new Dimension(500,400));

      // Main Split
      JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      main.setLeftComponent(treeview);
      main.setRightComponent(right);
      main.setDividerLocation(150);

      // The main split fills the whole applet area.
      this.setLayout(new BorderLayout());
      this.add(main, BorderLayout.CENTER);
}

  /**
   * just launches the applet in an application to allow input of file names.
   */
  public static void main(String[] args)
  {
    // The AppletFrame constructor calls init(false) and shows the window; after main returns, the
    // Swing event thread keeps the program running until the window closes.
    new AppletFrame("Semantic Tree, Graphical Interface", new SemaTree(), 640, 480);
  }
}
