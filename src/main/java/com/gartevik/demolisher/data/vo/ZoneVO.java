package com.gartevik.demolisher.data.vo;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import app.core.EventBus;

import java.util.HashMap;

/**
 * One zone of the mine (twelve segments), read from a zone element of planet_config.xml: how it
 * looks, which materials its blocks hold and how likely each is, its rare unique blocks, and its
 * bosses.
 */
public class ZoneVO {
    public int index;
    public ZoneRegionsVO regionsVO;
    /** Material ids in file order. */
    public Array<String> materials = new Array<String>();
    public HashMap<String, Float> materialProbabilities = new HashMap<String, Float>();
    public int temperatureTier;
    /** Mini bosses by row of the zone; null when the zone has a single mini boss. */
    public HashMap<Integer, ExtraMiniBossVO> extraBosses;
    /** Values the zone's main boss script reads, by key. */
    public HashMap<String, String> bossConfig = new HashMap<String, String>();

    private Array<String> uniques;
    private String blockType;
    private int beginRow;
    private String mainMaterialName;
    private String mainBossScriptName;
    private String mainBossSpineName;
    /** The main boss's name as shown (a "$" key is translated), from the mainBoss element's name. */
    private String mainBossName;
    private int mainBossOffsetY;
    private String miniBossScriptName;
    private String miniBossSpineName;
    private int miniBossOffsetY;

    public ZoneVO(XmlReader.Element node) {
        index = node.getIntAttribute("index");
        blockType = node.getAttribute("blockType", "");
        beginRow = node.getIntAttribute("beginRow", 0);
        temperatureTier = node.getIntAttribute("temperatureTier", 0);
        regionsVO = new ZoneRegionsVO(node.getChildByName("regions"));

        for (XmlReader.Element material : node.getChildByName("materials").getChildrenByName("material")) {
            String id = material.getAttribute("id");
            materials.add(id);
            materialProbabilities.put(id, material.getFloatAttribute("probability"));
        }
        mainMaterialName = node.getChildByName("materials").getAttribute("main", materials.first());

        XmlReader.Element uniquesNode = node.getChildByName("uniques");
        if (uniquesNode != null) {
            uniques = new Array<String>();
            for (XmlReader.Element unique : uniquesNode.getChildrenByName("unique")) {
                uniques.add(unique.getText());
            }
        }

        XmlReader.Element mainBoss = node.getChildByName("mainBoss");
        mainBossScriptName = mainBoss.getAttribute("script");
        mainBossSpineName = mainBoss.getAttribute("spine");
        mainBossOffsetY = mainBoss.getIntAttribute("offsetY", 0);
        mainBossName = mainBoss.getAttribute("name", "");
        XmlReader.Element config = mainBoss.getChildByName("config");
        if (config != null) {
            for (int i = 0; i < config.getChildCount(); i++) {
                bossConfig.put(config.getChild(i).getName(), config.getChild(i).getText());
            }
        }

        XmlReader.Element miniBoss = node.getChildByName("miniBoss");
        miniBossScriptName = miniBoss.getAttribute("script", "");
        miniBossSpineName = miniBoss.getAttribute("spine");
        miniBossOffsetY = miniBoss.getIntAttribute("offsetY", 0);

        XmlReader.Element extras = node.getChildByName("extraBosses");
        if (extras != null) {
            extraBosses = new HashMap<Integer, ExtraMiniBossVO>();
            for (XmlReader.Element extra : extras.getChildrenByName("boss")) {
                ExtraMiniBossVO vo = new ExtraMiniBossVO(extra);
                extraBosses.put(vo.getRow(), vo);
            }
        }
    }

    /**
     * The zone's rare unique blocks, or null when it has none.
     */
    public Array<String> getUniques() {
        return uniques;
    }

    public String getBlockType() {
        return blockType;
    }

    /**
     * The row of the zone where its second look (and, for lava zones, the lava) begins; 0 when
     * the zone looks the same throughout.
     */
    public int getBeginRow() {
        return beginRow;
    }

    /**
     * The material the zone is known for.
     */
    public String getMainMaterialName() {
        return mainMaterialName;
    }

    /**
     * The material with the highest probability in the zone.
     */
    public String getCommonMaterial() {
        String common = null;
        for (String material : materials) {
            if (common == null || materialProbabilities.get(material) > materialProbabilities.get(common)) {
                common = material;
            }
        }
        return common;
    }

    public String getMainBossScriptName() {
        return mainBossScriptName;
    }

    public String getMainBossSpineName() {
        return mainBossSpineName;
    }

    public String getMiniBossScriptName() {
        return miniBossScriptName;
    }

    public String getMiniBossSpineName() {
        return miniBossSpineName;
    }

    /**
     * How far the main boss (mainBoss true) or the mini boss is drawn up.
     */
    public int getBossOffsetY(boolean mainBoss) {
        return mainBoss ? mainBossOffsetY : miniBossOffsetY;
    }

    /** The main boss's name as shown on the boss block's info panel. */
    public String getMainBossName() {
        return EventBus.translate(mainBossName);
    }
}
