/*
 * Lists employees whose EmployeeType is Helper in a lookup dialog, by ID number and name ordered
 * by name, and loads the choice as an Employee entity.
 */
package lookup;

import entity.Employee;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class HelperDialog extends LookupDialog {
    
    public HelperDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Employee List");
        
        query.append("SELECT employee.EmployeeCode 'ID No.' ");
        query.append(",EmployeeName 'Name' ");
        query.append(" FROM employee ");
        query.append(" WHERE employee.EmployeeType = 'Helper' ");
        query.append(" ORDER BY EmployeeName ");

        entityClass = Employee.class;
    }
    
}
