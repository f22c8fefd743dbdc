/*
 * Dialog that builds, at init, one scrollable table per asteroid resource type other than
 * ASTEROID_COMMON. Each table lives in a scroll pane inside a container named "resContainer" plus
 * the type's value, and is stored in resourceBars under that value for later filling.
 */
package app.view.asteroid.probe;

import com.gartevik.demolisher.data.vo.asteroids.AsteroidLogResourceVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import game.dialog.manager.DialogManager;
import app.util.ViewportHelper;
import app.ui.dialog.BaseDialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.HashMap;

public class AsteroidResourcePopup extends BaseDialog {

	private HashMap<String, Table> resourceBars = new HashMap<>();

	public AsteroidResourcePopup(DialogManager dialogManager, CompositeActor dialogActor) {
		super(dialogManager, dialogActor);
	}

	/**
	 * The scroll pane takes the container's current size, so the container must already be laid
	 * out when this runs.
	 */
	private void addResourceBar(CompositeActor container, String key) {
		Table resources = new Table();
		resources.top();
		resources.left();
		resources.pad(ViewportHelper.scaleHeight(5.0F));

		ScrollPane scrollPane = new ScrollPane(resources);
		scrollPane.setWidth(container.getWidth());
		scrollPane.setHeight(container.getHeight());

		container.addActor(scrollPane);

		resourceBars.put(key, resources);
	}

	private void addResourceBars() {
		AsteroidLogResourceVO.ResourceType[] resourceTypes = AsteroidLogResourceVO.ResourceType.values();
		for (int i=0; i<resourceTypes.length; i++) {
			// Each non-common type needs a matching "resContainer" item in the dialog actor; a
			// missing one gives a null container and fails on getWidth.
			if (resourceTypes[i] != AsteroidLogResourceVO.ResourceType.ASTEROID_COMMON)
				addResourceBar(((CompositeActor)this.actor.getItem("resContainer"+resourceTypes[i].getValue())), resourceTypes[i].getValue());
		}
	}

	@Override
	public void init(CompositeActor dialogMap) {
		super.init(dialogMap);

		addResourceBars();

		alpha = 0.7F;
	}

	@Override
	public void show2() {
		// Adds nothing to the base behaviour; the tables are only built in init.
		super.show2();
	}
}
