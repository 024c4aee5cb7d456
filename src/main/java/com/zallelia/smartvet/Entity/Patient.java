/*
 * Read-only record of one animal patient: a numeric IDAnimal plus descriptive fields, all of them
 * strings, including birth date and age, exposed only through getters.
 */
package com.zallelia.smartvet.Entity;

public class Patient {
    private int IDAnimal;
    private String Name, Type, Breed, Gender, Color, BirthDate, Age, ChipNr;

    public int getIDAnimal() {
        return IDAnimal;
    }

    public String getName() {
        return Name;
    }

    public String getType() {
        return Type;
    }

    public String getBreed() {
        return Breed;
    }

    public String getGender() {
        return Gender;
    }

    public String getColor() {
        return Color;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public String getAge() {
        return Age;
    }

    public String getChipNr() {
        return ChipNr;
    }
}
