/*
 * Picks a ChestGenerator from the chest's type string, creating a fresh one on each call, and
 * returns its rewards for the chest's params.
 */
package d.d.a.i.chest;

import com.gartevik.demolisher.data.vo.ChestVO;

import java.util.HashMap;

public class ChestRewardFactory {
	public static HashMap<String, Integer> generateRewards(ChestVO chestVO){
		ChestGenerator chestGenerator = null;
		if(chestVO.getType().equals("basic")) {
			chestGenerator = new BasicChestGenerator();
		}
		else if(chestVO.getType().equals("rare")){
			chestGenerator = new RareChestGenerator();
		}
		else if(chestVO.getType().equals("custom")){
			chestGenerator = new CustomChestGenerator();
		}else if(chestVO.getType().equals("fat-basic")){
			chestGenerator = new BasicChestGenerator();
		}else if(chestVO.getType().equals("guild")){
			chestGenerator = new GuildChestGenerator();
		}

		return chestGenerator.generate(chestVO.getParams());
	}
}
