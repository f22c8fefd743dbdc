/*
 * Maps UI chest ids to chest type names; any unlisted id falls back to chest-normal, as the basic
 * shop id does.
 */
package d.d.a.i.chest;

public class ChestTypeMapper {
	public static String toChestType(String id){
		String tmp="chest-normal";
		if(id.equals("ui-shop-basic-chest")){
			tmp="chest-normal";
		} else if(id.equals("ui-shop-rare-chest")){
			tmp="chest-rare";
		}else if(id.equals("ui-shop-legendary-chest")){
			tmp="chest-awesome";
		}else if(id.equals("ui-guild-chest")){
			tmp="chest-guild";
		}
		return tmp;
	}
}
