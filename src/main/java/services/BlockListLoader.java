package services;

public class BlockListLoader {
}
