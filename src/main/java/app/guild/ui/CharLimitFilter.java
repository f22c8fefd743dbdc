/*
 * Accepts typed characters only while gameMenu's text is 50 characters or shorter.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class CharLimitFilter implements TextField.TextFieldFilter {

    final SearchFilterDialog panel;

    CharLimitFilter(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public boolean acceptChar(TextField field, char value) {

        // The length is read from gameMenu rather than from the field passed in.
        boolean typedSymbolsCountInLimit = panel.gameMenu.getText().length() <= 50;

        return typedSymbolsCountInLimit;
    }
}
