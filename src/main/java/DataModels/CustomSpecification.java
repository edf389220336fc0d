package DataModels;

import java.io.Serializable;

/** A specification a seller names for a product outside the group's own (the album keeps one). */
public class CustomSpecification implements Serializable {
}
