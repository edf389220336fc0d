package controllers;

public class UserController {
}
