package app.model;

public class GameConfig {
}
