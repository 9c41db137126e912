package com.umeng.pro;

import java.io.Serializable;

/**
 * A name made of a first name and a last name.
 */
public class PersonName implements Serializable {

    private String firstName;
    private String lastName;

    /**
     * Constructs a PersonName with an empty <code>firstName</code>.
     *
     * @see PersonName#PersonName(String, String)
     *
     * @param lName
     */
    public PersonName(String lName) {
        // The first name becomes "", so toString yields the last name followed by ", ".
        this("", lName);
    }

    /**
     * Constructs a PersonName with the given <code>firstName</code> and
     * <code>lastName</code>.
     */
    public PersonName(String fName, String lName) {
        AuthorRole defaultRole = AuthorRole.AUTHOR;
        this.firstName = fName;
        this.lastName = lName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(o instanceof PersonName))
            return false;

        PersonName other = (PersonName) o;

        // equals and hashCode use the same two fields; change them together or equal names may
        // hash differently.
        return StringUtils2.equalsSafe(firstName, other.firstName)
                && StringUtils2.equalsSafe(lastName, other.lastName);
    }

    @Override
    public int hashCode() {
        return StringUtils2.combinedHash(new String[]{firstName, lastName});
    }

    @Override
    public String toString() {
        // Last name comes first; a null field appears as "null".
        return lastName + ", " + firstName;
    }

    // Resolves a role name, falling back to AUTHOR when it is unknown.
    public AuthorRole parseRole(String r) {
        AuthorRole role = AuthorRole.fromName(r);
        if (role == null)
            return AuthorRole.AUTHOR;
        return role;
    }
}
