/*
 * Backs the appearance-selection screen. loadModules builds one Module per entry in the module
 * string array and shows them, loadSelected shows the value stored in SettingsStore, and
 * saveModule stores a new value. The stored value is passed to the view as it is. attachView must
 * run before either load, because both call the view.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.model.entity.Module;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.cocoband.mvp.view.ModuleView;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

public class ModuleManagePresenter extends BasePresenter {
    private ModuleView view;

    public void attachView(BaseView baseView) {
        view = (ModuleView) baseView;
    }

    @Override
    public void detachView() {

    }

    public void loadSelected() {
        int appearance = SettingsStore.getAppearance();
        view.selectModule(appearance);
    }

    public void saveModule(int selected) {
        // Stored immediately, but the view is not told; loadSelected shows the new value.
        SettingsStore.setAppearance(selected);
    }

    public void loadModules() {
        String[] modules = App.getInstance().getResources().getStringArray(R.array.module);
        List<Module> moduleList = new ArrayList<>();
        for (String module : modules) {
            Module module1 = new Module();
            module1.setTitle(module);
            moduleList.add(module1);
        }
        view.showModules(moduleList);
    }
}
