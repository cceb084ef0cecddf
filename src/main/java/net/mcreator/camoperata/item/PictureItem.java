package net.mcreator.camoperata.item;

import net.minecraft.world.item.Item;

/**
 * A picture is its CUSTOM_DATA (Author, PicID, IsPicture); PhotoItemRenderer draws it.
 */
public class PictureItem extends Item {
	public PictureItem() {
		super(new Item.Properties());
	}
}
