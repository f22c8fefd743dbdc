/*
 * Maps a quest type string to a new QuestGoal subclass instance and returns it unloaded. load must
 * be called before the goal is used, because its methods read questData.
 */
package app.quests;

public class QuestFactory {

   public QuestFactory() {}

   /**
    * Each type string is compared in turn with equals, and every branch runs; since the strings
    * all differ, at most one matches. An unknown type returns null, and a null type throws
    * NullPointerException at the first comparison.
    */
   public static QuestGoal createQuest(String type) {
      QuestGoal result = null;
      if(type.equals("have_buildings")) {
         result = new HaveBuildingsQuest();
      }

      if(type.equals("move_building")) {
         result = new MoveBuildingQuest();
      }

      if(type.equals("have_coins")) {
         result = new HaveCoinsQuest();
      }

      if(type.equals("have_resources")) {
         result = new HaveResourcesQuest();
      }

      if(type.equals("sell_resources")) {
         // Several types map to classes named as handlers (ItemSoldHandler, PortalSoldHandler,
         // BlockDestroyedHandler, QuestCompleteHandler, AsteroidJumpHandler). They are still
         // QuestGoal subtypes, since they are assigned to result.
         result = new ItemSoldHandler();
      }

      if(type.equals("sell_resources_portal")) {
         result = new PortalSoldHandler();
      }

      if(type.equals("upgrade_building")) {
         result = new UpgradeBuildingQuest();
      }

      if(type.equals("gain_resources")) {
         result = new GainResourcesQuest();
      }

      if(type.equals("complete_expedition")) {
         result = new CompleteExpeditionQuest();
      }

      if(type.equals("complete_discovery")) {
         result = new CompleteDiscoveryQuest();
      }

      if(type.equals("get_notification")) {
         result = new GetNotificationQuest();
      }

      if(type.equals("unlock_spell")) {
         result = new UnlockSpellQuest();
      }

      if(type.equals("row_cleared")) {
         result = new BlockDestroyedHandler();
      }

      if(type.equals("gain_coins")) {
         result = new GainCoinsQuest();
      }

      if(type.equals("deal_damage")) {
         result = new DealDamageQuest();
      }

      if(type.equals("quests_complete")) {
         result = new QuestCompleteHandler();
      }

      if(type.equals("gain_similar_resources")) {
         result = new GainSimilarResourcesQuest();
      }

      if(type.equals("give_christmas_gifts")) {
         result = new GiveChristmasGiftsQuest();
      }

      if(type.equals("get_christmas_gifts")) {
         result = new GetChristmasGiftsQuest();
      }

      if(type.equals("basic_asteroid_travel")) {
         result = new BasicAsteroidTravelQuest();
      }

      if(type.equals("water_asteroid_travel")) {
         result = new WaterAsteroidTravelQuest();
      }

      if(type.equals("dummy_type")) {
         result = new DummyQuest();
      }

      if(type.equals("asteroid_travel_code")) {
         result = new AsteroidJumpHandler();
      }

      if(type.equals("prob_asteroid")) {
         // Type strings and class names do not always match, as "prob_asteroid" shows, so trace a
         // quest type by its string.
         result = new AsteroidStateQuest();
      }

      if(type.equals("atmosphere_toggle")) {
         result = new AtmosphereToggleQuest();
      }

      if(type.equals("have_terraforming_resources")) {
         result = new TerraformingResourceQuest();
      }

      return result;
   }
}
