/*
 * Runs a slide-in settings panel built from editor composite actors. init must be called before
 * show, hide, act or setUsername, because it fills the fields they use. It stacks the user,
 * settings and community groups in a table, wires the buttons to listener classes and seeds the
 * toggles from progress. show slides the root in, pushes the panel actor right, zooms the camera
 * and fades out the HUD info dialog, and hide undoes these. Runnables at the ends of those slides
 * set and clear the animating flag.
 */
package app.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.debug.CheatInput;
import app.model.GameProgress;
import app.ui.scripts.BlockPathMover;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.ToggleScript;
import app.util.ActorTint;
import app.util.ImageActorUtils;
import app.util.Platform;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class SettingsPanel
  implements IActorScript, EventListener
{
  /**
   * The same instance is added to the cheat input in show and removed in hide; replacing it
   * between the two would leave the old one registered.
   */
  private CheatInput.TouchListener inputListener;
  private final String twitterUrl = "http://twitter.com/sdgfdg";
  private final String facebookUrl = "https://www.facebook.com/dgfdsgsdg/";
  private final String redditUrl = "https://www.reddit.com/r/dsgfdsg/";
  private final String websiteUrl = "http://studio.example/sdgfdsg/";
  ToggleScript musicToggle;
  ToggleScript soundToggle;
  ToggleScript notificationToggle;
  private CompositeActor root;
  /**
   * Pushed right by the root's width in show and moved back to x 0 in hide. The transition holds
   * it as pending while the panel is open.
   */
  final CompositeActor panel;
  private Image background;
  private CompositeActor settingsGroup;
  private CompositeActor communityGroup;
  private CompositeActor userGroup;
  private Label usernameLabel;
  private Label levelLabel;
  private CompositeActor googlePlayButton;
  private CompositeActor musicToggleButton;
  private CompositeActor soundToggleButton;
  private CompositeActor notificationToggleButton;
  private CompositeActor languageButton;
  private CompositeActor twitterButton;
  private CompositeActor facebookButton;
  private CompositeActor redditButton;
  private CompositeActor aboutButton;
  private CompositeActor reportButton;
  private CompositeActor recordVideoButton;
  private Image recordIcon;
  private CompositeActor privacyButton;
  private Label recordVideoLabel;
  private Label stopRecordingLabel;
  /**
   * Scratch vector, overwritten on each getRightEdgeOnStage call.
   */
  private Vector2 tmpVector = new Vector2();
  final BlockPathMover transition;
  /**
   * Turns true only when the slide-in finishes and false only when the slide-out finishes, so it
   * is still false during the 0.1 s slide-in and still true during the slide-out.
   */
  public boolean animating;
  
  /**
   * Registers with the event bus before any UI field exists, so init must run before a
   * LEVEL_CHANGED event reaches onEvent, which uses levelLabel.
   */
  public SettingsPanel(CompositeActor compositeActor, BlockPathMover blockPathMover)
  {
    EventBus.addListener(this);
    panel = compositeActor;
    transition = blockPathMover;
  }
  
  /**
   * Listeners do not pair with buttons by name: googlePlayButton gets ShopClickListener, userGroup
   * gets GooglePlayClickListener and aboutButton gets DebugClickListener. Each line dereferences a
   * field that init assigns first.
   */
  private void addListeners()
  {
    this.googlePlayButton.addListener(new ShopClickListener(this));
    this.musicToggleButton.addListener(new MusicToggleListener(this));
    this.soundToggleButton.addListener(new SoundToggleListener(this));
    this.notificationToggleButton.addListener(new NotificationToggleListener(this));
    this.languageButton.addListener(new PanelOpenListener(this));
    
    this.twitterButton.addListener(new TwitterClickListener(this));
    this.facebookButton.addListener(new FacebookClickListener(this));
    this.redditButton.addListener(new RedditClickListener(this));
    this.aboutButton.addListener(new DebugClickListener(this));
    
    this.reportButton.addListener(new ShopButtonListener(this));
    this.recordVideoLabel = ((Label)this.recordVideoButton.getItem("recordVideoLbl"));
    this.stopRecordingLabel = ((Label)this.recordVideoButton.getItem("stopRecordingLbl"));
    // Starts hidden, so the record label shows until act swaps the two.
    this.stopRecordingLabel.setVisible(false);
    this.recordVideoButton.addListener(new RecordButtonListener(this));
    this.userGroup.addListener(new GooglePlayClickListener(this));
    this.privacyButton.addListener(new PrivacyClickListener(this));
  }
  
  /**
   * Shows the flag region and upper-cased name for the current language code, with case mapped by
   * the localization locale. The code must exist in the languages table.
   */
  private void updateLanguage()
  {
    String str = GameProgress.getLanguageCode();
    
    CompositeActor surface = this.settingsGroup.getItem("languageLbl", CompositeActor.class);
    Image image = surface.getItem("img", Image.class);
    
    ImageActorUtils.applyRegion(image, 
      EventBus.getGame().gameData.languages.get(str).getFlagRegion());
    
    this.settingsGroup.getItem("languageBtn", CompositeActor.class)
      .getItem("lbl", Label.class)
      .setText(EventBus.getGame().gameData.languages.get(str)
      .getName().toUpperCase(EventBus.getGame().localization.getLocale()));
  }
  
  private void updateLevel()
  {
    // Displays the stored level plus one, e.g. a stored 4 is formatted into $O2D_LBL_LVL as 5.
    int i = EventBus.getGame().progress.getCurrentLevel() + 1;
    this.levelLabel.setText(EventBus.translateFormat("$O2D_LBL_LVL", new Object[] { Integer.valueOf(i) }));
  }
  
  /**
   * The red tint and disabled touch mark the report button as unavailable; enableReportButton
   * resets both.
   */
  public void disableReportButton()
  {
    ActorTint.tintRed(this.reportButton);
    this.reportButton.setTouchable(Touchable.disabled);
  }
  
  public void disableUserButton()
  {
    ActorTint.tintRed(this.userGroup);
    this.userGroup.setTouchable(Touchable.disabled);
  }
  
  public void enableReportButton()
  {
    ActorTint.resetTint(this.reportButton);
    this.reportButton.setTouchable(Touchable.enabled);
  }
  
  public void enableUserButton()
  {
    ActorTint.resetTint(this.userGroup);
    this.userGroup.setTouchable(Touchable.enabled);
  }
  
  /**
   * Sizes the background and root to screen height, then builds the layout. Calling it again would
   * add a second table and a second set of listeners.
   */
  public void init(CompositeActor compositeActor)
  {
    this.root = compositeActor;
    
    this.background = ((Image)compositeActor.getItem("bg"));
    this.background.setHeight(EventBus.getGame().screenSize.getHeight());
    this.root.setHeight(EventBus.getGame().screenSize.getHeight());
    
    // The three groups are detached from the root and re-added as rows of a fill-parent,
    // top-aligned table, user first, with padding scaled by ViewportHelper.
    Table table = new Table();
    table.setFillParent(true);
    table.top();
    this.userGroup = ((CompositeActor)this.root.getItem("userItem"));
    this.settingsGroup = ((CompositeActor)this.root.getItem("settingsItem"));
    this.communityGroup = ((CompositeActor)this.root.getItem("communityItem"));
    
    compositeActor.removeActor(this.userGroup);
    compositeActor.removeActor(this.settingsGroup);
    compositeActor.removeActor(this.communityGroup);
    
    Cell localCell1 = table.add(this.userGroup);
    localCell1.padBottom(ViewportHelper.scale(5.0F));
    localCell1.padTop(ViewportHelper.scale(15.0F));
    localCell1.row();
    Cell localCell2 = table.add(this.settingsGroup);
    localCell2.padBottom(ViewportHelper.scale(5.0F));
    localCell2.padTop(ViewportHelper.scale(5.0F));
    localCell2.row();
    Cell localCell3 = table.add(this.communityGroup);
    localCell3.padBottom(ViewportHelper.scale(5.0F));
    localCell3.padTop(ViewportHelper.scale(5.0F));
    localCell3.row();
    
    this.root.addActor(table);
    
    this.usernameLabel = this.userGroup.getItem("username", Label.class);
    this.levelLabel = this.userGroup.getItem("lvl", Label.class);
    if (EventBus.getGame().progress.isFeatureUnlocked(ButtonNames.guildButton))
    {
      
      enableUserButton();
    }
    else
    {
      disableUserButton();
    }
	  enableUserButton();
    
    this.googlePlayButton = ((CompositeActor)this.settingsGroup.getItem("googlePlayBtn"));
    this.googlePlayButton.addScript(new LearnButtonScript());
    
    Image imgLbl = (Image)this.settingsGroup.getItem("googleIcon");
    Image imgLbl2 = (Image)this.settingsGroup.getItem("iosIcon");
    Label lblLbl = (Label)this.googlePlayButton.getItem("googleLbl");
    Label lblLbl2 = (Label)this.googlePlayButton.getItem("iosLbl");
    // googleIcon and googleLbl stay visible on non-iOS, non-desktop builds; iosIcon and iosLbl
    // stay visible otherwise.
    if ((!EventBus.getGame().progress.isIosPlatform()) && (com.badlogic.gdx.Gdx.app.getType() != com.badlogic.gdx.Application.ApplicationType.Desktop))
    {
      imgLbl2.setVisible(false);
      lblLbl2.setVisible(false);
    }
    else
    {
      imgLbl.setVisible(false);
      lblLbl.setVisible(false);
    }
    // The Amazon platform type overrides that choice: only googleLbl stays, with fixed text.
    if ((EventBus.getGame() != null) && (EventBus.getGame().platform != null) && (EventBus.getGame().platform.getPlatform() == Platform.PlatformType.Amazon))
    {
      imgLbl.setVisible(false);
      imgLbl2.setVisible(false);
      lblLbl2.setVisible(false);
      lblLbl.setVisible(true);
      lblLbl.setText("Game Circle");
    }
    // Each toggle's ToggleScript is seeded from progress, so the panel opens showing the saved
    // music, sound and notification state.
    this.musicToggleButton = ((CompositeActor)this.settingsGroup.getItem("musicToggle"));
    this.musicToggleButton.addScript(new LearnButtonScript());
    this.musicToggle = new ToggleScript();
    this.musicToggleButton.addScript(this.musicToggle);
    this.musicToggle.setOn(EventBus.getGame().progress.isMusicOn());
    
    this.soundToggleButton = ((CompositeActor)this.settingsGroup.getItem("soundToggle"));
    this.soundToggleButton.addScript(new LearnButtonScript());
    this.soundToggle = new ToggleScript();
    this.soundToggleButton.addScript(this.soundToggle);
    this.soundToggle.setOn(EventBus.getGame().progress.isSoundOn());
    
    this.notificationToggleButton = ((CompositeActor)this.settingsGroup.getItem("notificationToggle"));
    this.notificationToggleButton.addScript(new LearnButtonScript());
    this.notificationToggle = new ToggleScript();
    this.notificationToggleButton.addScript(this.notificationToggle);
    this.notificationToggle.setOn(EventBus.getGame().progress.isNotificationsOn());
    
    this.languageButton = ((CompositeActor)this.settingsGroup.getItem("languageBtn"));
    this.languageButton.addScript(new LearnButtonScript());
    
    this.twitterButton = ((CompositeActor)this.communityGroup.getItem("twitterBtn"));
    this.twitterButton.addScript(new LearnButtonScript());
    this.facebookButton = ((CompositeActor)this.communityGroup.getItem("facebookBtn"));
    this.facebookButton.addScript(new LearnButtonScript());
    this.redditButton = ((CompositeActor)this.communityGroup.getItem("redditBtn"));
    this.redditButton.addScript(new LearnButtonScript());
    this.aboutButton = ((CompositeActor)this.communityGroup.getItem("aboutBtn"));
    this.aboutButton.addScript(new LearnButtonScript());
    this.reportButton = ((CompositeActor)this.communityGroup.getItem("reportBtn"));
    this.reportButton.addScript(new LearnButtonScript());
    
    this.recordVideoButton = ((CompositeActor)this.communityGroup.getItem("recordVideoBtn"));
    this.recordVideoButton.addScript(new LearnButtonScript());
    this.recordIcon = ((Image)this.communityGroup.getItem("recIcon"));
    
    this.privacyButton = ((CompositeActor)this.communityGroup.getItem("privacyBtn"));
    this.privacyButton.addScript(new LearnButtonScript());
    // Matches RecordButtonListener, which also ignores clicks on the Amazon platform type.
    if ((EventBus.getGame() != null) && (EventBus.getGame().platform != null) && (EventBus.getGame().platform.getPlatform() == Platform.PlatformType.Amazon))
    {
      this.recordVideoButton.setVisible(false);
      this.recordIcon.setVisible(false);
    }
    addListeners();
    // Created here, but registered with the cheat input only between show and hide.
    this.inputListener = new DragInputListener(this);
    
    updateLanguage();
    updateLevel();
  }
  
  /**
   * Converts the root's right edge from stage to screen coordinates and truncates it to int. For
   * example, x 0 and width 300 on a viewport mapping 1:1 give 300. The root must be on a stage.
   */
  public int getRightEdgeOnStage()
  {
    float f = this.root.getX() + this.root.getWidth();
    
    this.tmpVector.set(f, 0.0F);
    this.root.getStage().stageToScreenCoordinates(this.tmpVector);
    
    return (int)this.tmpVector.x;
  }
  
  public CompositeActor getRoot()
  {
    return this.root;
  }
  
  /**
   * Undoes show: touch turns off at once, zoom returns to 1, the drag listener is removed, the
   * info dialog fades in and both actors slide back over 0.1 s. The root is hidden and animating
   * cleared only after the slide.
   */
  public void hide()
  {
    this.root.setTouchable(Touchable.disabled);
    EventBus.getGame().camera.zoom = 1.0F;
    EventBus.getGame().getPlayScreen().cheatInput.removeListener(this.inputListener);
    
    EventBus.getGame().getPlayScreen().hud.infoDialog.addAction(Actions.fadeIn(0.1F));
    
    panel.addAction(Actions.moveTo(0.0F, panel.getY(), 0.1F, Interpolation.pow2));
    // Visibility follows isTouchable, so if show re-enables touch during the slide-out, the root
    // stays visible instead of vanishing.
    this.root.addAction(Actions.sequence(
      Actions.moveTo(-this.root.getWidth(), 0.0F, 0.1F, Interpolation.pow2), 
      Actions.run(() -> this.root.setVisible(this.root.isTouchable())),
      Actions.run(new ShowPanelRunnable(this))));
  }
  
  /**
   * Closes whichever of the info, help, shop and reward panels report visible before opening.
   */
  public void show()
  {
      if(EventBus.getGame().ui.infoPanel.visible == true) {
    	  EventBus.getGame().ui.infoPanel.hide(); 
      }
      if(EventBus.getGame().ui.helpPanel.visible == true) {
    	  EventBus.getGame().ui.helpPanel.hide();
      }
      if(EventBus.getGame().ui.shopPanel.visible == true) {
    	  EventBus.getGame().ui.shopPanel.hide();
      }
      if(EventBus.getGame().ui.rewardPanel.visible == true)
      {
        EventBus.getGame().ui.rewardPanel.hide();
      }
    this.root.setVisible(true);
    this.root.setTouchable(Touchable.enabled);
    EventBus.getGame().camera.zoom = 0.3F;
    EventBus.getGame().getPlayScreen().cheatInput.addListener(this.inputListener);
    // The info dialog stops taking touches immediately and is made invisible by HideLabelRunnable
    // after its 0.1 s fade.
    EventBus.getGame().getPlayScreen().hud.infoDialog.addAction(Actions.sequence(
      Actions.fadeOut(0.1F), 
      Actions.run(new HideLabelRunnable(this))));
    EventBus.getGame().getPlayScreen().hud.infoDialog.setTouchable(Touchable.disabled);
    
    // The panel is marked pending with the transition before it moves; ShowPanelRunnable releases
    // it at the end of hide's slide-out.
    transition.addPending(panel);
    panel.addAction(Actions.moveTo(this.root.getWidth(), panel.getY(), 0.1F, Interpolation.pow2));
    this.root.addAction(Actions.sequence(
      Actions.moveTo(0.0F, 0.0F, 0.1F, Interpolation.pow2), 
      Actions.run(new SetHiddenFlagRunnable(this))));
  }
  
  private void handleButtonAction(String event)
  {
    if(EventBus.getGame().analytics ==  null) {
         EventBus.getGame().initIdleTimer();
	}
	EventBus.getGame().analytics.trackClick("button_click"); 
	
    EventBus.getGame().messageQueue.pushMessage(event);
  }
  
  /**
   * Runs per frame and does nothing until init has cached the record labels.
   */
  public void act(float delta){
    // The record button reads STOP RECORDING while a recording runs, RECORD VIDEO otherwise.
    if (this.stopRecordingLabel != null) {
      // Only RECORDING shows the stop label; once a stop click sets PROCESSING, the record label
      // returns.
      boolean recording = EventBus.getGame().recordingState == GameScreen.VoiceState.RECORDING;
      this.stopRecordingLabel.setVisible(recording);
      this.recordVideoLabel.setVisible(!recording);
    }
  }
  
  /**
   * The payload is ignored; only the event name is compared.
   */
  public void onEvent(String event, Object obj)
  {
    if (event.equals("LEVEL_CHANGED")) {
      updateLevel();
    }
  }
  
  public void dispose()
  {
    
  }
  
  public GameMode[] getModes()
  {
    return new GameMode[0];
  }
  
  /**
   * Requires init, which looks up usernameLabel.
   */
  public void setUsername(String username)
  {
    this.usernameLabel.setText(username);
  }
  
  public String[] getEvents()
  {
    return new String[] { "LEVEL_CHANGED" };
  }

  /** True while the settings panel is open (animating is set once it has slid in, cleared once it has slid out). */
  public boolean isEnabled()
  {
    return animating;
  }
}
