/*
 * Starts the game by showing an ActionCanvas and running its loop on a new thread, and restores
 * its music on resume.
 */
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.IApplication;

public class ActionGame extends IApplication {
    private ActionCanvas c;

    public void start() {
        c = new ActionCanvas();
        Display.setCurrent(c);
        (new Thread(c)).start();
    }

    public void resume() { c.resumeSound(); }
}
