package com.zentara.morepaintings;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ForgeLauncher;

import org.junit.jupiter.api.BeforeAll;

/** Loads the mod once, through the Forge launcher's own steps, before any test. */
public abstract class ForgeTestBase {
    protected static final ResourceLocation PAINTING_ID = new ResourceLocation(MorePaintingsMod.MODID, "custom_painting");

    @BeforeAll
    static void loadMod() {
        ForgeLauncher.load(MorePaintingsMod.class.getName());
    }
}
