package app.guild.ui;

import d.b.b.g.a.b.F;

class CharLimitFilter implements F.e_2 {

    final SearchFilterDialog panel;

    CharLimitFilter(SearchFilterDialog panel) {
        this.panel = panel;
    }

    @Override
    public boolean a(F field, char value) {

        // Input is accepted while searchField's r() string is at most 50 characters; value is not
        // counted.
        boolean typedSymbolsCountInLimit = panel.searchField.r().length() <= 50;

        return typedSymbolsCountInLimit;
    }
}
