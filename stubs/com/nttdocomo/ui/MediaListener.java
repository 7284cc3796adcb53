/* Stand-in for the handset's runtime: told when a presenter's media changes state. */
package com.nttdocomo.ui;

public interface MediaListener {
    void mediaAction(MediaPresenter source, int type, int param);
}
