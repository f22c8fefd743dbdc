package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.ui.dialog.BaseDialog;
import game.dialog.manager.DialogManager;

public class NameHeaderDialog extends BaseDialog {
    public CompositeActor container;
    public Label dialogName;
    public Table listTable;
    public ScrollPane scrollPane;
    /** The same list table, under the name the pickers fill it by; set with it in init. */
    public Table items;

    public NameHeaderDialog(DialogManager dialogManager, CompositeActor itemActor) {
        super(dialogManager, itemActor);
    }

    /**
     * dialogName is assigned in init, so this needs init to have run.
     */
    public void setName(String promptName) {
        this.dialogName.setText(promptName);
    }

    @Override
    public void init(CompositeActor itemActor) {
        super.init(itemActor);
        this.alpha = 0.7f;
        this.container = (CompositeActor) itemActor.getItem("container");
        this.dialogName = (Label) itemActor.getItem("dialogName");
        this.listTable = new Table();
        this.items = this.listTable;
        this.scrollPane = new ScrollPane(this.listTable);
        this.scrollPane.setScrollingDisabled(true, false);
        this.scrollPane.setCancelTouchFocus(true);
        this.container.addActor(this.scrollPane);
        // The pane takes the layout's list area (the container), not its own preferred size.
        this.scrollPane.setSize(this.container.getWidth(), this.container.getHeight());
    }

    @Override
    public void show2() {
        super.show2();
        // Cleared after the base show, so each showing starts with an empty list; rows added
        // before show2 are wiped.
        this.listTable.clear();
    }

    /** Same as setName(title). */
    public void setTitle(String title) {
        setName(title);
    }

    /** Same as show2: opens the picker with an empty list. */
    public void open() {
        show2();
    }
}
