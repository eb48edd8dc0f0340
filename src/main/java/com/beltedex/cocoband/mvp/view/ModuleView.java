/*
 * Shows the Module list and selects an entry by its int index.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.model.entity.Module;

import java.util.List;

public interface ModuleView extends BaseView {

    void showModules(List<Module> modules);

    void selectModule(int index);

}
