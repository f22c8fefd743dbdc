package game.dialog.manager;

public class DialogManager {
}
