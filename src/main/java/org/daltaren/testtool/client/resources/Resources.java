package org.daltaren.testtool.client.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * The 16x16 images of the client; the PNG files sit next to this class in src/main/resources.
 */
public interface Resources extends ClientBundle {
	Resources INSTANCE = GWT.create(Resources.class);

	@Source("succeeded.png")
	ImageResource succeededImg();

	@Source("failed.png")
	ImageResource failedImg();

	@Source("skipped.png")
	ImageResource skippedImg();

	@Source("plus.png")
	ImageResource plusImg();

	@Source("minus.png")
	ImageResource minusImg();

	@Source("run.png")
	ImageResource runImg();
}
