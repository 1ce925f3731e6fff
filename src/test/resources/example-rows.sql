-- Example metadata: project 1 holds a DB data object (100) on an Oracle source, a FILE data object
-- (200) on a CSV folder, and an SQL data object (300) over `DO100`. The DATASOURCE_SPARK_INFO rows
-- (encrypted password, temporary folder) are written by the example at run time.
INSERT INTO DATASOURCE_INFO VALUES (10, 'DB'), (20, 'FILE'), (30, 'SQL');
INSERT INTO DATASOURCE_PROP VALUES (10, 'ORACLE', 'sa'), (20, 'FILE', NULL), (30, 'SQL', NULL);

INSERT INTO OBJECT_INFO VALUES (100, 'SALES_DO', 10, 1, 4), (200, 'REGIONS_DO', 20, 1, 4), (300, 'MASKED_SALES_DO', 30, 1, 4);

INSERT INTO META_DATAOBJECT_INFO VALUES
    (1000, 100, 'SALES', 'TABLE', NULL, NULL, NULL, NULL, NULL, NULL),
    (2000, 200, 'regions', 'FILE', NULL, 'UTF-8', ',', CHAR(10), '"', 1),
    (3000, 300, NULL, 'SQL', 'SELECT REGION, AMT FROM `DO100`', NULL, NULL, NULL, NULL, NULL);
INSERT INTO META_COLUMN_INFO VALUES
    (1001, 'REGION', 'region', 'VARCHAR2', 'VARCHAR', 'STRING', 1),
    (1002, 'AMT', 'amt', 'NUMBER', 'NUMBER', 'DOUBLE', 2),
    (2001, 'region', 'region', 'STRING', 'VARCHAR', 'STRING', 1),
    (2002, 'amt', 'amt', 'INTEGER', 'NUMBER', 'INTEGER', 2),
    (3001, 'REGION', 'region', 'STRING', 'VARCHAR', 'STRING', 1),
    (3002, 'AMT', 'amount', 'DOUBLE', 'NUMBER', 'DOUBLE', 2);
INSERT INTO META_EDGE_INFO VALUES (1000, 1001, 'TABLE'), (1000, 1002, 'TABLE'), (2000, 2001, 'TABLE'),
    (2000, 2002, 'TABLE'), (3000, 3001, 'TABLE'), (3000, 3002, 'TABLE');

INSERT INTO DATAOBJECT_FILTER_CLAUSE VALUES
    (1, 100, 'EQUAL', 'REGION', NULL, NULL, NULL, 'north'),
    (2, 100, 'EQUAL', 'REGION', NULL, NULL, NULL, 'south'),
    (3, 200, 'RANGE', 'amt', NULL, '10', NULL, NULL);

INSERT INTO DEIDENTIFICATION_PREDEFINED_RULE VALUES ('REGION', 'CONCAT(SUBSTR(:PHYSICAL_COLUMN_NAME, 1, 1), ''***'') AS :LOGICAL_COLUMN_NAME');
