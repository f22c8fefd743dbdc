package app.model;

public class DropCollection {
}
