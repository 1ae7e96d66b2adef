package unnamed;

// Search direction
public enum Direction { UP, DOWN }
