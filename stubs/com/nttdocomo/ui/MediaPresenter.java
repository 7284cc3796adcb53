/* Stand-in for the handset's runtime: what plays media and reports to a MediaListener. */
package com.nttdocomo.ui;

public interface MediaPresenter {}
