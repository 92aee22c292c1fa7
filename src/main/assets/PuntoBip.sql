INSERT INTO punto VALUES (1,'Metro','Metro Los Leones','Av. Providencia 2124','Providencia','Lunes a Domingo 6:00 a 23:00',-33.42200,-70.60900);
INSERT INTO punto VALUES (2,'Centro Bip!','Centro Bip! Providencia','Av. Providencia 2300','Providencia','Lunes a Viernes 9:00 a 19:00',-33.42400,-70.61200);
INSERT INTO punto VALUES (3,'Retail','Farmacia Pedro de Valdivia','Av. Pedro de Valdivia 0120','Providencia','Lunes a Sábado 8:00 a 22:00',-33.42550,-70.61300);
INSERT INTO punto VALUES (4,'Metro','Metro Santa Lucía','Av. Libertador Bernardo O''Higgins 400','Santiago','Lunes a Domingo 6:00 a 23:00',-33.44100,-70.64300);
INSERT INTO punto VALUES (5,'Centro Bip!','Centro Bip! Universidad de Chile','Av. Libertador Bernardo O''Higgins 1058','Santiago','Lunes a Viernes 9:00 a 19:00',-33.44250,-70.64550);
INSERT INTO punto VALUES (6,'Retail','Farmacia Ahumada','Paseo Ahumada 131','Santiago','Lunes a Domingo 8:00 a 22:00',-33.43950,-70.64700);
INSERT INTO punto VALUES (7,'Metro','Metro Escuela Militar','Av. Apoquindo 4400','Las Condes','Lunes a Domingo 6:00 a 23:00',-33.41370,-70.58330);
INSERT INTO punto VALUES (8,'Retail','Supermercado El Golf','Av. Apoquindo 4200','Las Condes','Lunes a Domingo 9:00 a 21:00',-33.41600,-70.58450);
INSERT INTO punto VALUES (9,'Centro Bip!','Centro Bip! Alcántara','Av. Apoquindo 3950','Las Condes','Lunes a Viernes 9:00 a 19:00',-33.41500,-70.58600);
