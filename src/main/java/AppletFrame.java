/*
 * Shows a SemaTree panel in its own window for standalone use: the constructor starts the panel in
 * non-browser mode, adds it to the window, sizes and shows the window, and ends the program when
 * the window is closed.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class AppletFrame extends JFrame {

  private SemaTree display;
  
  AppletFrame (String title, SemaTree s, int x, int y)
    {
      super(title);
      display = s;
      display.init(false);
      this.getContentPane().add(display);
      pack();
      setSize(x, y);
      display.setVisible(true);
      this.show();
      addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent evt)
            {
              close();
            }
        });
    }

  public void close()
    { System.exit(0);
    }

}
