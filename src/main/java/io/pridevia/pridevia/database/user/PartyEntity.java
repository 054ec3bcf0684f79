/*
 * Database row for one party that toUser turns into a role-specific domain User. toUser reads
 * userRole to pick the subtype, fills that subtype's own fields from role-specific columns, then
 * copies the common columns through fillBaseFields. Borrowers also pull in linked parties through
 * getLinkedParties, which queries the PartyLink table by this row's userId and caches the result
 * in linkedParties. Each linked party is converted through its own toUser, and only lenders are
 * kept.
 */
package io.pridevia.pridevia.database.user;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.pridevia.pridevia.model.Borrower;
import io.pridevia.pridevia.domain.user.LenderSummary;
import io.pridevia.pridevia.domain.user.LoanSummary;
import io.pridevia.pridevia.domain.user.Position;
import io.pridevia.pridevia.domain.user.SimpleUser;
import io.pridevia.pridevia.domain.entities.user.User;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PartyEntity extends BaseModel {
    public String employerName;

    public int yearsAtAddress;

    public int monthsAtAddress;

    public int dependants;

    public Boolean hasOtherIncome;

    public Boolean isSmoker;

    public Boolean hasVehicle;

    public Boolean hasPets;
    public String lenderNote;
    public String professionalNote;

    /**
     * ExtraDataConverter converts this type to and from JSON text; toUser reads it only for lender
     * roles.
     */
    public LenderInfo lenderInfo;

    /**
     * Cache filled by getLinkedParties; nothing else in this class assigns it.
     */
    private List<PartyEntity> linkedParties;

    public String userId;

    public String emailAddress;

    public String firstName;

    public String lastName;

    public String middleName;

    public String suburb;

    public String phoneNumber;

    public String state;

    public String postcode;

    public String country;

    public String streetAddress;

    public String occupation;

    public String employmentStatus;

    public String incomeSource;

    public int income;

    public int userRole;

    public int roleType;

    public String bankName;

    public String bankAccountNumber;

    public DateTime registeredDate;

    public DateTime lastLoginDate;

    public DateTime dateOfBirth;

    public boolean isActive;

    public boolean isVerified;

    public boolean isDeleted;

    /**
     * Holds only a list of borrowers; Gson fills the package-private field by reflection.
     */
    public static class LenderInfo {
        List<Borrower> borrowers;
    }

    /**
     * Copies the shared columns onto any User subtype and returns the same object. toUser calls
     * it after setting the subtype's own fields.
     */
    private User fillBaseFields(User user) {
        user.setRole(User.UserRole.fromValue(userRole));
        user.setUserId(userId);
        user.setEmail(firstName);
        user.setAvatarUrl(lastName);
        user.setFirstName(middleName);
        user.setLastName(phoneNumber);
        user.setRegistrationDate(dateOfBirth);
        user.setLastLoginDate(registeredDate);
        user.setUpdatedDate(lastLoginDate);
        user.setAddress(streetAddress);
        user.setCity(suburb);
        user.setState(state);
        user.setCountry(postcode);
        user.setCountryCode(country);
        user.setZipCode(occupation);
        user.setPhone(employmentStatus);
        user.setTitle(incomeSource);
        user.setPropertyCount(income);
        user.setStatus(User.UserStatus.fromValue(roleType));
        user.setCompanyLogoUrl(bankName);
        user.setCompanyName(bankAccountNumber);
        user.setVerified(isVerified);
        user.setFlagged(isDeleted);
        return user;
    }

    public User toUser() {
        User.UserRole role = User.UserRole.fromValue(userRole);
        // fillBaseFields sets the role from the same userRole value, so getRole on the returned
        // object matches the branch taken here.
        switch (role) {
            case BORROWER:
                LoanSummary loan = new LoanSummary();
                loan.setCode(employerName);
                loan.setIndex(yearsAtAddress);
                loan.setTotal(monthsAtAddress);
                loan.setSize(dependants);
                loan.setActive(hasOtherIncome);
                loan.setVerified(isSmoker);
                loan.setPending(hasVehicle);
                loan.setEnabled(hasPets);
                // Can run a database query on the calling thread when the cache is empty.
                List<PartyEntity> parties = getLinkedParties();
                loan.setLenders(new ArrayList<>());
                for (PartyEntity entity : parties) {
                    User user = entity.toUser();
                    // LENDER and LENDER_ADMIN rows are returned as LenderSummary by the branch
                    // below, which is what makes this cast hold; linked parties with other roles
                    // are not added.
                    if (user.getRole() == User.UserRole.LENDER ||
                            user.getRole() == User.UserRole.LENDER_ADMIN) {
                        loan.getLenders().add((LenderSummary) user);
                    }
                }
                fillBaseFields(loan);
                return loan;
            case LENDER:
            case LENDER_ADMIN:
                LenderSummary lender = new LenderSummary();
                // The borrower list comes straight from the JSON-backed lenderInfo column, and
                // lenderNote becomes the self-registration link.
                lender.setMembers(lenderInfo.borrowers);
                lender.setSelfRegistrationLink(lenderNote);
                fillBaseFields(lender);
                return lender;
            case THIRD_PARTY_PROFESSIONAL:
                Position position = new Position();
                position.setPosition(professionalNote);
                fillBaseFields(position);
                return position;
            case REAL_ESTATE_AGENT:
                SimpleUser simpleUser = new SimpleUser();
                fillBaseFields(simpleUser);
                return simpleUser;
            // Any role outside the four handled groups yields null.
            default:
                return null;
        }
    }

    public List<PartyEntity> getLinkedParties() {
        // An empty list counts as not loaded, so a party with no links queries again on every
        // call; a non-empty result is reused for the life of this object.
        if (linkedParties == null || linkedParties.size() == 0) {
            linkedParties = new ArrayList<>();
            // Selects links whose left id equals this userId; loading each PartyLink resolves both
            // of its sides into PartyEntity objects through PartyLinkTable.loadFromCursor.
            List<PartyLink> links = (List<PartyLink>) SQLite.select().from(PartyLink.class)
                    .where(new SQLOperator[]{PartyLinkTable.leftUserIdProperty.eq(userId)})
                    .queryList();
            for (PartyLink link : links) {
                // A link whose right column is NULL is skipped here.
                PartyEntity rightParty = link.getRightParty();
                // rightParty is also null when the stored id has no matching PartyEntity row.
                if (rightParty != null) {
                    linkedParties.add(rightParty);
                }
            }
        }
        return linkedParties;
    }
}
