/*
 * Looks up menus by building a new Menu for each file in the menus folder on every call, so file
 * edits are picked up without a reload, but each lookup parses every file again.
 */
package me.aldator.pingmenuplus.managers;

import java.io.File;
import java.util.ArrayList;

import me.aldator.pingmenuplus.Main;
import me.aldator.pingmenuplus.objects.Menu;

public class MenusManager {
	
	private Main plugin;
	
	public MenusManager(Main plugin) {
		this.plugin = plugin;
	}
	
	public ArrayList<Menu> getMenusList() {
		ArrayList<Menu> result = new ArrayList<>();
		for(File f : plugin.getConfigManager().getMenusFolder().listFiles()) {
			result.add(new Menu(f));
		}
		return result;
	}
	
	public boolean isPingMenu(String title) {
		for(Menu m : getMenusList()) {
			if(title.contains(m.getInv().getTitle())){
				return true;
			}
		}
		return false;
	}
	
	public Menu getByName(String menuName) {
		if(!getMenusList().isEmpty()) {
			for(Menu m : getMenusList()) {
				// Names come from File.getName and so include the extension, for example
				// defaultmenu.yml rather than defaultmenu.
				if(m.getName().equals(menuName)) {
					return m;
				}
			}
		}
		return null;
	}
	
	public Menu getByTitle(String title) {
		for(Menu m : getMenusList()) {
			if(title.contains(m.getInv().getTitle())) {
				return m;
			}
		}
		return null;
	}

}
